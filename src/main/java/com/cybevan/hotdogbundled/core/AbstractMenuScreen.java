/*
 * Draws and drives the bundle's menu screens. A shared abstract base holds the visible menu rows,
 * the loaded button and frame images, the paged text lists and the typed-digit buffer, while
 * subclasses supply paintContent and performAction. Painting goes through helpers for background,
 * columns, frame, footer and text, and drawWrappedText and drawHighlightedText wrap strings
 * through GameConfig.wrapText. Key handlers change a list page field or the state field and then
 * call navigator.requestRepaint, so the change shows on the next paint. The constructor runs
 * initFlags before loadImages, and license results come back through handleSubscriptionResult,
 * which either closes the screen or opens an error list.
 */
package com.cybevan.hotdogbundled.core;

import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.cybevan.hotdogbundled.exception.MenuException;

/**
 * Base of the menu screens. The paint helpers read the layout values in GameConfig (screen size,
 * offsets, line height), so those values must be set before the first paint. The state field
 * selects what a subclass paints; the key handlers, the splash timer and the license callbacks
 * write it.
 */
abstract class AbstractMenuScreen {
    /**
     * Receives repaint requests, the game exit and screen closing; set once in the constructor.
     */
    GameScreen navigator;
    /**
     * Supplies the locale strings in the constructor and is passed to HotdogFunc.buildAppKey when
     * typed digits are sent.
     */
    Controller controller;
    int slot;
    // The rows the menus show: the purchase menu's (subscriptionValid is its Free trial row),
    // the payment options' and the free menu's.
    static boolean purchaseMenuPurchase;
    static boolean purchaseMenuActivate;
    static boolean subscriptionValid;
    static boolean purchaseMenuDownloads;
    static boolean purchaseMenuShare;
    static boolean purchaseMenuHelp;
    static boolean purchaseMenuAbout;
    static boolean purchaseMenuSubscribe;
    static boolean purchaseMenuStart;
    static boolean smsPaymentOption;
    static boolean webPaymentOption;
    static boolean wapPaymentOption;
    static boolean freeMenuDownloads;
    static boolean freeMenuStart;
    static boolean freeMenuShare;
    static boolean freeMenuHelp;
    static boolean freeMenuAbout;
    /**
     * Holds the digits typed on the input screen. handleDigitKey appends and trims it,
     * paintInputDigits shows it, and it is emptied on cancel and after sending.
     */
    private StringBuffer inputBuffer;
    /**
     * Limit on typed digits, 20 after construction. At the limit further digit keys are dropped
     * and paintInputDigits stops drawing the underscore cursor.
     */
    private int inputMaxLength;
    /**
     * Current screen state. The values set in this class are 0, 1, 2, 24, 27, 28, 29 and 31. The
     * splash timer acts only while the state is 24.
     */
    int state;
    /**
     * Starts as a fixed resource folder, but loadImages replaces it with GameConfig.resourcePath
     * before building any path. The first value therefore remains only when images are not loaded,
     * which happens under feature 64.
     */
    String imageBasePath;
    /**
     * Icons come in pairs per button, a normal image and a Disabled one. The button painters draw
     * the normal image when the row is selected and the Disabled one otherwise. In the
     * feature-enabled layout these fields point to the same two Image objects.
     */
    Image purchaseDisabledImage;
    Image purchaseImage;
    Image trialDisabledImage;
    Image trialImage;
    Image moreDisabledImage;
    Image moreImage;
    Image shareDisabledImage;
    Image shareImage;
    Image webPaymentDisabledImage;
    Image webPaymentImage;
    Image smsPaymentDisabledImage;
    Image smsPaymentImage;
    Image startDisabledImage;
    Image startImage;
    Image helpDisabledImage;
    Image helpImage;
    Image aboutDisabledImage;
    Image aboutImage;
    Image activateDisabledImage;
    Image activateImage;
    Image wapPaymentDisabledImage;
    Image wapPaymentImage;
    Image ncdImage;
    Image ncdDisabledImage;
    Image startAltDisabledImage;
    Image optionImage;
    Image optionDisabledImage;
    Image startAltImage;
    /**
     * Frame pieces: the scroll arrow strip, the left bar and its top and bottom caps, the
     * selection bar, the banner bars, the footer tile and the corner. barButtonImage,
     * barCornerImage, barLeftBottomImage and splashImage are loaded only in the feature-enabled
     * layout.
     */
    Image scrollArrowImage;
    Image barLeftImage;
    Image barLeftTopImage;
    Image barVisibleImage;
    Image barSelectedImage;
    Image barVisibleTopImage;
    Image barButtonImage;
    Image barCornerImage;
    Image barLeftBottomImage;
    Image splashImage;
    /**
     * These ids are passed back to handleSubscriptionResult to tell the two license checks apart.
     * Static initialisers run in text order, so subscriptionCheckId is 0 + 1 = 1.
     */
    protected static byte trialCheckId = 0;
    protected static byte subscriptionCheckId = (byte)(AbstractMenuScreen.trialCheckId + 1);
    /**
     * Makes paintShareResult show message 0 instead of message 1.
     */
    boolean shareSucceeded;
    /**
     * The ten most recent key codes, with the newest at index 0. Digits 1 to 9 are stored as their
     * value and every other recorded key as 0.
     */
    byte[] keyHistory;
    /**
     * Gates both the recording in pushKeyCode and the match in checkSecretCode. It is true after
     * construction.
     */
    boolean secretCodeEnabled;
    /**
     * When true, the * key works as the left soft key (accept) and # as the right soft key (back)
     * in every key handler here. It starts false and only checkSecretCode toggles it.
     */
    boolean starPoundMode;
    /**
     * Locale strings: getMessage gives body texts, getCommand gives labels, and getLanguageIndex
     * is passed to every wrapText call.
     */
    LocaleStrings texts;
    /**
     * Each xxxPage is the index of the first item of its xxxItems list on screen. The painters
     * draw at most linesPerPage items from it. Each down handler stops at length − linesPerPage
     * and each up handler at 0.
     */
    int disclaimerPage;
    /**
     * Null after construction. paintDisclaimer and handleDisclaimerKey read its length, so it must
     * be filled before either runs. The same holds for the other item arrays and their painters.
     */
    String[] disclaimerItems;
    int subscribePage;
    String[] subscribeItems;
    int infoPage;
    String[] infoItems;
    int helpPage;
    String[] helpItems;
    int aboutPage;
    String[] aboutItems;
    int optionPage;
    String[] optionItems;
    int inputPage;
    String[] inputItems;
    int listPage;
    String[] listItems;

    /**
     * Resets every row flag to its default and then applies the mode and feature overrides in
     * order. Every later step only turns rows off, except feature 2, which swaps the Purchase and
     * Activate rows for Subscribe and Start. Because the flags are static, all screens see the
     * result of the last call.
     */
    static void initFlags() {
        AbstractMenuScreen.purchaseMenuPurchase = true;
        AbstractMenuScreen.purchaseMenuActivate = true;
        AbstractMenuScreen.subscriptionValid = true;
        AbstractMenuScreen.purchaseMenuDownloads = true;
        AbstractMenuScreen.purchaseMenuShare = true;
        AbstractMenuScreen.purchaseMenuHelp = true;
        AbstractMenuScreen.purchaseMenuAbout = true;
        AbstractMenuScreen.purchaseMenuSubscribe = false;
        AbstractMenuScreen.purchaseMenuStart = false;
        AbstractMenuScreen.smsPaymentOption = true;
        AbstractMenuScreen.webPaymentOption = true;
        AbstractMenuScreen.wapPaymentOption = true;
        AbstractMenuScreen.freeMenuDownloads = true;
        AbstractMenuScreen.freeMenuStart = true;
        AbstractMenuScreen.freeMenuShare = true;
        AbstractMenuScreen.freeMenuHelp = true;
        AbstractMenuScreen.freeMenuAbout = true;
        // Mode 1 hides the Downloads row in both menus and the WAP payment option.
        if (Controller.mode == 1) {
            AbstractMenuScreen.purchaseMenuDownloads = false;
            AbstractMenuScreen.wapPaymentOption = false;
            AbstractMenuScreen.freeMenuDownloads = false;
        }
        // Feature 1 takes precedence over feature 2 because of the else-if. It leaves the Start
        // and Subscribe rows off, which are already their defaults.
        if (Controller.hasFeature((short)1)) {
            AbstractMenuScreen.purchaseMenuSubscribe = false;
            AbstractMenuScreen.purchaseMenuStart = false;
        }
        else if (Controller.hasFeature((short)2)) {
            AbstractMenuScreen.purchaseMenuPurchase = false;
            AbstractMenuScreen.purchaseMenuActivate = false;
            AbstractMenuScreen.purchaseMenuSubscribe = true;
            AbstractMenuScreen.purchaseMenuStart = true;
            final Calendar instance = Calendar.getInstance();
            // The Free trial row turns off only when all three hold: the stored local time is
            // above zero, the server time differs from RecordData.DEFAULT_TIME, and the stored
            // time lies before the current clock. For example, a stored 1000 ms with any later
            // clock clears the row. Otherwise the row stays on.
            if (GameConfig.localTimeMillis > 0L && GameConfig.serverTimeMillis != RecordData.DEFAULT_TIME && GameConfig.localTimeMillis < instance.getTime().getTime()) {
                AbstractMenuScreen.subscriptionValid = false;
            }
            else {
                AbstractMenuScreen.subscriptionValid = true;
            }
        }
        // Features 32 and 28 each turn off only the Activate row. The other rows are
        // unchanged.
        if (Controller.hasFeature((short)32)) {
            AbstractMenuScreen.purchaseMenuActivate = false;
        }
        if (Controller.hasFeature((short)28)) {
            AbstractMenuScreen.purchaseMenuActivate = false;
        }
        // Feature 64 removes Downloads from both menus.
        if (Controller.hasFeature((short)64)) {
            AbstractMenuScreen.purchaseMenuDownloads = false;
            AbstractMenuScreen.freeMenuDownloads = false;
        }
    }

    /**
     * Sets the fixed defaults. Unless feature 64 is on, it then resets the row flags, clears the
     * key history and loads the images. texts is always taken from the controller last. A missing
     * image makes loadImages throw MenuException, and construction ends with that exception.
     */
    AbstractMenuScreen(final GameScreen navigator, final Controller controller) throws MenuException {
        this.inputBuffer = new StringBuffer();
        this.inputMaxLength = 20;
        this.imageBasePath = "/hotdog240320";
        // Ten slots hold more than the four keys that checkSecretCode compares.
        this.keyHistory = new byte[10];
        this.secretCodeEnabled = true;
        this.starPoundMode = false;
        this.disclaimerPage = 0;
        this.disclaimerItems = null;
        this.subscribeItems = null;
        this.inputItems = null;
        this.listItems = null;
        this.navigator = navigator;
        this.controller = controller;
        // Under feature 64 the image fields stay null and the static row flags keep the values
        // they already held.
        if (!Controller.hasFeature((short)64)) {
            initFlags();
            this.clearKeyHistory();
            this.loadImages();
        }
        this.texts = controller.getConfigStore();
    }

    abstract void paintContent(final Graphics p0);

    /**
     * Fills the whole screen with white (16777215 is 0xFFFFFF). The page painters call it first so
     * the previous frame does not show through.
     */
    static void paintBackground(final Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, GameConfig.getScreenWidth(), GameConfig.getScreenHeight());
    }

    /**
     * Fills three vertical bands from y = iconGap down to the screen bottom, each starting at its
     * rowBounds entry. The two branches differ only in colour: warm tints in the default layout
     * and greys in the feature-enabled one. Anchor-free fillRect calls are used, so the current
     * clip limits them.
     */
    static void paintColumns(final Graphics graphics) {
        if (!Controller.isFeatureEnabled()) {
            graphics.setColor(252, 248, 239);
            graphics.fillRect(GameConfig.rowBounds[0], GameConfig.iconGap, GameConfig.pageBounds[0], GameConfig.getScreenHeight());
            graphics.setColor(255, 246, 231);
            graphics.fillRect(GameConfig.rowBounds[1], GameConfig.iconGap, GameConfig.pageBounds[1], GameConfig.getScreenHeight());
            graphics.setColor(252, 236, 224);
            graphics.fillRect(GameConfig.rowBounds[2], GameConfig.iconGap, GameConfig.getScreenWidth() - GameConfig.rowBounds[1], GameConfig.getScreenHeight());
        }
        else {
            graphics.setColor(250, 250, 250);
            graphics.fillRect(GameConfig.rowBounds[0], GameConfig.iconGap, GameConfig.pageBounds[0], GameConfig.getScreenHeight());
            graphics.setColor(240, 240, 240);
            graphics.fillRect(GameConfig.rowBounds[1], GameConfig.iconGap, GameConfig.pageBounds[1], GameConfig.getScreenHeight());
            graphics.setColor(230, 230, 230);
            graphics.fillRect(GameConfig.rowBounds[2], GameConfig.iconGap, GameConfig.getScreenWidth() - GameConfig.rowBounds[1], GameConfig.getScreenHeight());
        }
    }

    /**
     * Draws the banner top bar, then the left bar down to barBottom, which is the lower edge of
     * the banner bar (columnBounds[1] plus its height), then the footer. In the feature-enabled
     * layout it also tiles the top cap across the screen, adds the corner piece raised by
     * scrollStep and caps the left bar with its bottom piece.
     */
    final void paintFrame(final Graphics graphics) {
        int height = this.barLeftTopImage.getHeight();
        final int barBottom = GameConfig.columnBounds[1] + this.barVisibleImage.getHeight();
        if (GameConfig.getLayoutReady()) {
            if (!Controller.isFeatureEnabled()) {
                graphics.drawImage(this.barVisibleTopImage, this.barLeftTopImage.getWidth(), GameConfig.iconGap, 20);
                graphics.drawImage(this.barLeftTopImage, 0, 0, 20);
                graphics.setClip(0, 0, this.barLeftImage.getWidth(), barBottom);
                // Repeats the left bar tile below the top cap until barBottom. With a 20 px cap,
                // 30 px tiles and barBottom 100, the tiles start at 20, 50 and 80, and the clip
                // cuts the last one at 100.
                while (height < barBottom) {
                    graphics.drawImage(this.barLeftImage, 0, height, 20);
                    height += this.barLeftImage.getHeight();
                }
            }
            else {
                graphics.drawImage(this.barVisibleTopImage, this.barLeftTopImage.getWidth(), GameConfig.iconGap, 20);
                graphics.drawImage(this.barCornerImage, this.barLeftImage.getWidth(), this.barLeftTopImage.getHeight() - GameConfig.scrollStep, 20);
                // Draws top caps right-anchored (24 is TOP | RIGHT) from the right screen edge
                // leftwards, stepping by four fifths of their width so neighbours overlap. With a
                // 50 px cap on a 240 px screen the step is 40 and the right edges fall at 240,
                // 200, 160, 120 and 80. The left-anchored cap drawn next then covers 0 to 50.
                for (int i = GameConfig.getScreenWidth(); i > this.barLeftTopImage.getWidth() * 4 / 5; i -= this.barLeftTopImage.getWidth() * 4 / 5) {
                    graphics.drawImage(this.barLeftTopImage, i, 0, 24);
                }
                graphics.drawImage(this.barLeftTopImage, 0, 0, 20);
                graphics.setClip(0, 0, this.barLeftImage.getWidth(), barBottom);
                while (height < barBottom) {
                    graphics.drawImage(this.barLeftImage, 0, height, 20);
                    height += this.barLeftImage.getHeight();
                }
                if (Controller.isFeatureEnabled()) {
                    // Anchor 36 is BOTTOM | LEFT, so the bottom cap ends exactly at barBottom and
                    // stays inside the clip set above.
                    graphics.drawImage(this.barLeftBottomImage, 0, barBottom, 36);
                }
            }
        }
        else {
            // Before the layout is ready, only the banner top bar is drawn, at the origin.
            graphics.drawImage(this.barVisibleTopImage, 0, 0, 20);
        }
        // The tiling left the clip at the left bar's width and barBottom, so it is widened to the
        // full screen before the footer is drawn.
        graphics.setClip(0, 0, GameConfig.getScreenWidth(), GameConfig.getScreenHeight());
        this.paintFooter(graphics);
    }

    /**
     * Sets the plain font and the given colour and leaves both set, so later graphics.drawString
     * calls inherit them. Anchor 20, used by most callers, is TOP | LEFT.
     */
    static void drawText(final Graphics graphics, final String text, final int x, final int y, final int anchor, final int color) {
        graphics.setFont(GameConfig.getPlainFont());
        graphics.setColor(color);
        graphics.drawString(text, x, y, anchor);
    }

    /**
     * Draws the left bar as paintFrame does, but without the banner top bar, then the footer. The
     * last branch, used in the feature-enabled layout, also tiles the top cap across the screen,
     * adds the corner piece and draws the bottom cap anchored at barBottom.
     */
    final void paintSideBar(final Graphics graphics) {
        int height;
        int barBottom;
        int x;
        if (!Controller.isFeatureEnabled()) {
            graphics.drawImage(this.barLeftTopImage, 0, 0, 20);
            height = this.barLeftTopImage.getHeight();
            barBottom = GameConfig.columnBounds[1] + this.barVisibleImage.getHeight();
            graphics.setClip(0, 0, this.barLeftImage.getWidth(), barBottom);
            while (height < barBottom) {
                graphics.drawImage(this.barLeftImage, 0, height, 20);
                height += this.barLeftImage.getHeight();
            }
            graphics.setClip(0, 0, GameConfig.getScreenWidth(), GameConfig.getScreenHeight());
            this.paintFooter(graphics);
        }
        else if (!Controller.isFeatureEnabled()) {
            graphics.setClip(0, 0, GameConfig.getScreenHeight(), GameConfig.getScreenHeight());
            for (x = GameConfig.getScreenWidth(); x > this.barLeftTopImage.getWidth() * 4 / 5; x -= this.barLeftTopImage.getWidth() * 4 / 5) {
                graphics.drawImage(this.barLeftTopImage, x, 0, 24);
            }
            graphics.drawImage(this.barLeftTopImage, 0, 0, 20);
            height = this.barLeftTopImage.getHeight();
            barBottom = GameConfig.columnBounds[1] + this.barVisibleImage.getHeight();
            graphics.setClip(0, 0, this.barLeftImage.getWidth(), barBottom);
            while (height < barBottom) {
                graphics.drawImage(this.barLeftImage, 0, height, 20);
                height += this.barLeftImage.getHeight();
            }
            graphics.setClip(0, 0, GameConfig.getScreenWidth(), GameConfig.getScreenHeight());
            this.paintFooter(graphics);
        }
        else {
            // Same right-anchored tiling as in paintFrame: caps step leftwards by four fifths of
            // their width, then one cap is drawn left-anchored at x 0.
            for (x = GameConfig.getScreenWidth(); x > this.barLeftTopImage.getWidth() * 4 / 5; x -= this.barLeftTopImage.getWidth() * 4 / 5) {
                graphics.drawImage(this.barLeftTopImage, x, 0, 24);
            }
            graphics.drawImage(this.barLeftTopImage, 0, 0, 20);
            graphics.drawImage(this.barCornerImage, this.barLeftImage.getWidth(), this.barLeftTopImage.getHeight() - GameConfig.scrollStep, 20);
            height = this.barLeftTopImage.getHeight();
            barBottom = GameConfig.columnBounds[1] + this.barVisibleImage.getHeight();
            graphics.setClip(0, 0, this.barLeftImage.getWidth(), barBottom);
            while (height < barBottom) {
                graphics.drawImage(this.barLeftImage, 0, height, 20);
                height += this.barLeftImage.getHeight();
            }
            graphics.drawImage(this.barLeftBottomImage, 0, barBottom, 36);
            // The clip is restored to the full screen before the footer, which draws below
            // barBottom.
            graphics.setClip(0, 0, GameConfig.getScreenWidth(), GameConfig.getScreenHeight());
            this.paintFooter(graphics);
        }
    }

    /**
     * Draws the banner bar at columnBounds and writes the banner message on it. The default layout
     * shows message 37 wrapped plainly. The feature layout shows message 37 with the domain
     * strings underlined, and, when mode is 1, message 50 with the menu names underlined.
     */
    final void paintBanner(final Graphics graphics) {
        int color = 0;
        if (!Controller.isFeatureEnabled()) {
            if (Controller.isFeatureEnabled()) {
                color = 16777215;
            }
            graphics.drawImage(this.barVisibleImage, GameConfig.columnBounds[0], GameConfig.columnBounds[1], 20);
            graphics.setColor(255, 255, 255);
            // With useColor true, drawText replaces the white set just before with color, so color
            // decides the text colour here.
            this.drawWrappedText(graphics, this.texts.getMessage((byte)37), GameConfig.columnBounds[0] + 0, GameConfig.columnBounds[1], GameConfig.maxWidth - 0, GameConfig.lineHeight, true, color);
        }
        else if (Controller.isFeatureEnabled() && Controller.mode != 1) {
            if (Controller.isFeatureEnabled()) {
                color = 16777215;
            }
            graphics.drawImage(this.barVisibleImage, GameConfig.columnBounds[0], GameConfig.columnBounds[1], 20);
            graphics.setColor(255, 255, 255);
            // useColor is false, so drawHighlightedText ignores color and the white set above
            // becomes the text colour. fontStyle 1 selects the underlined font for the highlights.
            this.drawHighlightedText(graphics, this.texts.getMessage((byte)37), GameConfig.columnBounds[0] + 0, GameConfig.columnBounds[1], GameConfig.maxWidth - 0, GameConfig.lineHeight, false, color, (byte)1, this.texts.getDomains());
        }
        else {
            if (Controller.isFeatureEnabled()) {
                color = 16777215;
            }
            graphics.drawImage(this.barVisibleImage, GameConfig.columnBounds[0], GameConfig.columnBounds[1], 20);
            graphics.setColor(255, 255, 255);
            this.drawHighlightedText(graphics, this.texts.getMessage((byte)50), GameConfig.columnBounds[0] + 0, GameConfig.columnBounds[1], GameConfig.maxWidth - 0, GameConfig.lineHeight, false, color, (byte)1, this.texts.getMenuNames());
        }
    }

    final void paintFooter(final Graphics graphics) {
        if (!Controller.isFeatureEnabled()) {
            // barBottom is where the left bar stops. Below it, four bands continue the left bar
            // and the three columns down to the screen bottom, each in its own colour.
            final int barBottom = GameConfig.columnBounds[1] + this.barVisibleImage.getHeight();
            graphics.setColor(239, 236, 229);
            graphics.fillRect(0, barBottom, this.barLeftImage.getWidth(), GameConfig.getScreenHeight() - barBottom);
            graphics.setColor(247, 236, 212);
            graphics.fillRect(GameConfig.rowBounds[0], barBottom, GameConfig.pageBounds[0], GameConfig.getScreenHeight() - barBottom);
            graphics.setColor(254, 230, 190);
            graphics.fillRect(GameConfig.rowBounds[1], barBottom, GameConfig.pageBounds[1], GameConfig.getScreenHeight() - barBottom);
            graphics.setColor(247, 203, 170);
            graphics.fillRect(GameConfig.rowBounds[2], barBottom, GameConfig.getScreenWidth() - GameConfig.rowBounds[2], GameConfig.getScreenHeight() - barBottom);
        }
        else {
            // The footer tile repeats along the bottom edge from x = 0. A 60 px tile on a 240 px
            // screen lands at 0, 60, 120 and 180.
            final int width = this.barButtonImage.getWidth();
            for (int x = 0; x < GameConfig.getScreenWidth(); x += width) {
                graphics.drawImage(this.barButtonImage, x, GameConfig.getScreenHeight() - this.barButtonImage.getHeight(), 20);
            }
        }
    }

    /**
     * Returns the number of wrapped lines so callers can place what follows. Lines are lineHeight
     * + 2 apart: with lineHeight 14, three lines go to y, y + 16 and y + 32. With useColor false,
     * each line uses the font and colour already set on the context.
     */
    final int drawWrappedText(final Graphics graphics, final String text, final int x, final int y, final int width, final int lineHeight, final boolean useColor, final int color) {
        final String[] wrapText = GameConfig.wrapText(text, width, this.texts.getLanguageIndex());
        for (int i = 0; i < wrapText.length; ++i) {
            if (useColor) {
                drawText(graphics, wrapText[i], x, y + i * (lineHeight + 2), 20, color);
            }
            else {
                graphics.drawString(wrapText[i], x, y + i * (lineHeight + 2), 20);
            }
        }
        return wrapText.length;
    }

    /**
     * Wraps text to width and draws it line by line, underlining the highlight strings or drawing
     * them in the chosen font. Each line with a match is drawn in pieces: plain text up to a
     * highlight, the highlight in its font, then the rest in plain. drawX advances by each piece's
     * width. Returns the number of wrapped lines, spaced lineHeight + 2 apart.
     */
    final int drawHighlightedText(final Graphics graphics, final String text, final int x, final int y, final int width, final int lineHeight, final boolean useColor, final int color, final byte fontStyle, final String[] highlights) {
        final String[] wrapText = GameConfig.wrapText(text, width, this.texts.getLanguageIndex());
        Controller.logDetail("=================================\nPrint Banner Start\nHighligh are:");
        for (int i = 0; i < highlights.length; ++i) {
            Controller.logDetail(" - " + highlights[i]);
        }
        // positions[j] is where highlight j starts in the current line. It comes from indexOf, so
        // only the first occurrence on a line counts.
        final short[] positions = new short[highlights.length];
        // Highlights are consumed in array order across lines. firstHighlight is the first one not
        // yet drawn, and lastHighlight grows by one per match found, so the drawing loop takes
        // indices firstHighlight up to lastHighlight − 1. The highlights must therefore appear in
        // the text in the same order as in the array.
        short firstHighlight = 0;
        short lastHighlight = 0;
        for (int j = 0; j < highlights.length; ++j) {
            positions[j] = 0;
        }
        short drawX = 0;
        short drawStart = 0;
        Font font = null;
        for (int k = 0; k < wrapText.length; ++k) {
            graphics.setFont(GameConfig.getPlainFont());
            if (useColor) {
                drawText(graphics, wrapText[k], x, y + k * (lineHeight + 2), 20, color);
            }
            else {
                // The search starts at firstHighlight, so a highlight already drawn on an earlier
                // line is not searched for again.
                boolean found = false;
                Controller.logDetail("MESSAGE[i]=" + wrapText[k]);
                try {
                    for (int l = firstHighlight; l < highlights.length; ++l) {
                        if (wrapText[k].indexOf(highlights[l]) >= 0) {
                            positions[l] = (short)wrapText[k].indexOf(highlights[l]);
                            Controller.logDetail("Find highlight!!! j=" + l + "\tpos=" + positions[l] + "\tst=" + highlights[l]);
                            found = true;
                            ++lastHighlight;
                        }
                    }
                }
                catch (Exception ex) {
                    Controller.logDetail("----------------------------------");
                    Controller.logDetail("Find position exception found!");
                    Controller.logDetail(ex.toString());
                }
                // A line with no highlight is drawn in one call with the plain font set at the top
                // of the loop.
                if (!found) {
                    graphics.drawString(wrapText[k], x, y + k * (lineHeight + 2), 20);
                }
                else {
                    try {
                        if (fontStyle == 1) {
                            font = GameConfig.getUnderlinedFont();
                        }
                        else if (fontStyle == 0) {
                            font = GameConfig.getPlainFont();
                        }
                        // Each line with highlights starts at the left x and at character 0; these
                        // two values are then carried from piece to piece.
                        drawX = (short)x;
                        drawStart = 0;
                    }
                    catch (Exception ex) {
                        Controller.logDetail("----------------------------------");
                        Controller.logDetail("Values settings");
                        Controller.logDetail(ex.toString());
                    }
                    Controller.logDetail("Start line " + k);
                    Controller.logDetail("highlightFirstCounter = " + firstHighlight);
                    Controller.logDetail("highlightLastCounter = " + lastHighlight);
                    int step = 0;
                    // For "Visit abc.com or xyz.net" with highlights abc.com and xyz.net,
                    // positions are 6 and 17. The loop draws "Visit " plain, then "abc.com" in the
                    // highlight font with drawStart moving to 13, then " or " plain, then
                    // "xyz.net", with drawStart moving to 24.
                    for (int j = firstHighlight; j < lastHighlight; ++j) {
                        try {
                            step = 0;
                            graphics.setFont(GameConfig.getPlainFont());
                            // When the highlight fits on the line, the plain text before it is
                            // drawn. Otherwise, everything from drawStart is drawn plain.
                            if (positions[j] + highlights[j].length() <= wrapText[k].length()) {
                                graphics.drawString(wrapText[k].substring(drawStart, positions[j]), drawX, y + k * (lineHeight + 2), 20);
                            }
                            else {
                                graphics.drawString(wrapText[k].substring(drawStart), drawX, y + k * (lineHeight + 2), 20);
                            }
                            ++step;
                            // drawX advances by the plain-font width of the piece just drawn, so
                            // the highlight starts right after it.
                            drawX += GameConfig.getPlainFont().stringWidth(wrapText[k].substring(drawStart, positions[j]));
                            ++step;
                            drawStart = positions[j];
                            ++step;
                            graphics.setFont(font);
                            // The highlight piece runs from its start to start + length when it
                            // fits. Otherwise the rest of the line from drawStart is drawn in the
                            // highlight font.
                            if (positions[j] + highlights[j].length() <= wrapText[k].length()) {
                                Controller.logDetail("1=\"" + wrapText[k].substring(drawStart, positions[j] + highlights[j].length()) + "\"");
                                graphics.drawString(wrapText[k].substring(drawStart, positions[j] + highlights[j].length()), drawX, y + k * (lineHeight + 2), 20);
                                ++step;
                                drawX += font.stringWidth(wrapText[k].substring(drawStart, positions[j] + highlights[j].length()));
                            }
                            else {
                                Controller.logDetail("2=" + wrapText[k].substring(drawStart));
                                graphics.drawString(wrapText[k].substring(drawStart), drawX, y + k * (lineHeight + 2), 20);
                                ++step;
                                drawX += font.stringWidth(wrapText[k].substring(drawStart, positions[j] + highlights[j].length() - 1));
                            }
                            ++step;
                            // drawStart moves past the highlight, so the next plain piece starts
                            // right after it.
                            drawStart = (short)(positions[j] + highlights[j].length());
                        }
                        catch (Exception ex) {
                            Controller.logDetail("----------------------------------");
                            Controller.logDetail("Print banner");
                            Controller.logDetail("i = " + k + "\tj = " + j + "\tk = " + step + "\thighlightFirstCounter = " + firstHighlight + "\thighlightLastCounter = " + lastHighlight);
                            Controller.logDetail(ex.toString());
                        }
                    }
                    Controller.logDetail("Draw string end");
                    try {
                        graphics.setFont(GameConfig.getPlainFont());
                        // Draws the plain text after the last highlight, such as " today" after a
                        // final match. An out-of-range index here is ignored.
                        graphics.drawString(wrapText[k].substring(drawStart), drawX, y + k * (lineHeight + 2), 20);
                    }
                    catch (StringIndexOutOfBoundsException ignored) {}
                    // The next line's search starts after the highlights drawn on this one.
                    firstHighlight = lastHighlight;
                }
            }
        }
        Controller.logDetail("Print Banner End");
        Controller.logDetail("=================================");
        return wrapText.length;
    }

    /**
     * Paints the disclaimer page. In the feature-enabled layout it draws either the full frame
     * with white text (layout not ready) or the columns and left bar with black text. It then
     * draws the scroll arrow, up to linesPerPage items from disclaimerPage and the soft-key
     * labels. The default layout draws no frame and uses black text.
     */
    final void paintDisclaimer(final Graphics graphics) {
        int color = 0;
        // cleared in every layout, else a scrolled page is drawn over the previous one
        paintBackground(graphics);
        if (Controller.isFeatureEnabled()) {
            if (!GameConfig.getLayoutReady()) {
                this.paintFrame(graphics);
                color = 16777215;
            }
            else {
                paintColumns(graphics);
                this.paintSideBar(graphics);
            }
        }
        // The arrow appears only when the list is longer than a page: 0 on the first page, 1 when
        // the last item is on the bottom row, 2 in between. With 12 items and 8 lines, page 0
        // gives 0, page 4 gives 1 and page 2 gives 2.
        if (GameConfig.linesPerPage < this.disclaimerItems.length) {
            if (this.disclaimerPage + GameConfig.linesPerPage == this.disclaimerItems.length) {
                this.drawScrollArrow(graphics, 1);
            }
            else if (this.disclaimerPage == 0) {
                this.drawScrollArrow(graphics, 0);
            }
            else {
                this.drawScrollArrow(graphics, 2);
            }
        }
        for (int i = 0; i < GameConfig.linesPerPage; ++i) {
            if (this.disclaimerPage + i >= this.disclaimerItems.length) {
                break;
            }
            // Items ending in the command 14 label are drawn from the centre of the area right of
            // the margin: on a 240 px screen with buttonWidth 20, x = 120 + 10 = 130. Other items
            // start at buttonWidth. Rows are lineHeight apart, without the extra 2 px that
            // drawWrappedText adds.
            if (this.disclaimerItems[this.disclaimerPage + i].endsWith(this.texts.getCommand((byte)14))) {
                drawText(graphics, this.disclaimerItems[this.disclaimerPage + i], GameConfig.getScreenWidth() / 2 + GameConfig.buttonWidth / 2, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
            }
            else {
                drawText(graphics, this.disclaimerItems[this.disclaimerPage + i], GameConfig.buttonWidth, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
            }
        }
        // The soft-key labels are drawn last, so they sit on top of any text that reaches the
        // bottom.
        GameConfig.drawSoftKeys(graphics, this.texts, 1, 2, 0);
    }

    final void showSplash(final Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, GameConfig.getScreenWidth(), GameConfig.getScreenHeight());
        // Anchor 3 is HCENTER|VCENTER, so the splash image is centred on the screen. It is loaded
        // only in the feature-enabled layout; otherwise the screen stays black until the timer.
        if (this.splashImage != null) {
            graphics.drawImage(this.splashImage, GameConfig.getScreenWidth() / 2, GameConfig.getScreenHeight() / 2, 3);
        }
        // A new Timer and thread is created on each call (each paint). The task cancels its own
        // timer 2.5 s later and acts only if the splash is still shown (a later timer must not
        // pull the user back from a page opened meanwhile). It runs on the timer thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public final void run() {
                timer.cancel();
                if (AbstractMenuScreen.this.state != 24) {
                    return;
                }
                AbstractMenuScreen.this.state = 0;
                AbstractMenuScreen.this.navigator.requestRepaint();
                // Stores the same record flag and performs the same save as accepting in
                // handleDisclaimerKey, so the stored state matches after the splash closes.
                Controller.getRecordStore().setIndex12(true);
                Controller.getRecordStore().saveToRecordStore();
            }
        }, 2500L);
    }

    /**
     * Pages subscribeItems with the same arrow and placement rules as paintDisclaimer, but draws
     * no background, frame or soft keys. Text is white in the feature-enabled layout and black
     * otherwise.
     */
    final void paintSubscribeList(final Graphics graphics) {
        int color = 0;
        if (Controller.isFeatureEnabled()) {
            color = 16777215;
        }
        if (GameConfig.linesPerPage < this.subscribeItems.length) {
            if (this.subscribePage + GameConfig.linesPerPage == this.subscribeItems.length) {
                this.drawScrollArrow(graphics, 1);
            }
            else if (this.subscribePage == 0) {
                this.drawScrollArrow(graphics, 0);
            }
            else {
                this.drawScrollArrow(graphics, 2);
            }
        }
        // drawText sets the colour for each line itself. When the list ends before the page does,
        // the method returns inside the loop, so the final black reset is not reached.
        graphics.setColor(255, 255, 255);
        for (int i = 0; i < GameConfig.linesPerPage; ++i) {
            if (this.subscribePage + i >= this.subscribeItems.length) {
                return;
            }
            if (this.subscribeItems[this.subscribePage + i].endsWith(this.texts.getCommand((byte)14))) {
                drawText(graphics, this.subscribeItems[this.subscribePage + i], GameConfig.getScreenWidth() / 2 + GameConfig.buttonWidth / 2, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
            }
            else {
                drawText(graphics, this.subscribeItems[this.subscribePage + i], GameConfig.buttonWidth, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
            }
        }
        graphics.setColor(0, 0, 0);
    }

    /**
     * Same paging as paintSubscribeList, over infoItems and infoPage; handleScrollKey moves
     * infoPage.
     */
    final void paintInfoList(final Graphics graphics) {
        int color = 0;
        if (Controller.isFeatureEnabled()) {
            color = 16777215;
        }
        if (GameConfig.linesPerPage < this.infoItems.length) {
            if (this.infoPage + GameConfig.linesPerPage == this.infoItems.length) {
                this.drawScrollArrow(graphics, 1);
            }
            else if (this.infoPage == 0) {
                this.drawScrollArrow(graphics, 0);
            }
            else {
                this.drawScrollArrow(graphics, 2);
            }
        }
        graphics.setColor(255, 255, 255);
        for (int i = 0; i < GameConfig.linesPerPage; ++i) {
            if (this.infoPage + i >= this.infoItems.length) {
                return;
            }
            if (this.infoItems[this.infoPage + i].endsWith(this.texts.getCommand((byte)14))) {
                drawText(graphics, this.infoItems[this.infoPage + i], GameConfig.getScreenWidth() / 2 + GameConfig.buttonWidth / 2, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
            }
            else {
                drawText(graphics, this.infoItems[this.infoPage + i], GameConfig.buttonWidth, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
            }
        }
        graphics.setColor(0, 0, 0);
    }

    /**
     * Pages helpItems from helpPage, which handleSubscriptionInfoKey and handleNoLicenseKey move.
     * Unlike the lists above, every line starts at buttonWidth, with no right-half placement.
     */
    final void paintHelpList(final Graphics graphics) {
        final int color = Controller.isFeatureEnabled() ? 16777215 : 0;
        if (GameConfig.linesPerPage < this.helpItems.length) {
            if (this.helpPage + GameConfig.linesPerPage == this.helpItems.length) {
                this.drawScrollArrow(graphics, 1);
            }
            else if (this.helpPage == 0) {
                this.drawScrollArrow(graphics, 0);
            }
            else {
                this.drawScrollArrow(graphics, 2);
            }
        }
        graphics.setColor(255, 255, 255);
        for (int i = 0; i < GameConfig.linesPerPage; ++i) {
            if (this.helpPage + i >= this.helpItems.length) {
                return;
            }
            drawText(graphics, this.helpItems[this.helpPage + i], GameConfig.buttonWidth, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
        }
        graphics.setColor(0, 0, 0);
    }

    /**
     * Same drawing as paintHelpList, over aboutItems and aboutPage.
     */
    final void paintAboutList(final Graphics graphics) {
        final int color = Controller.isFeatureEnabled() ? 16777215 : 0;
        if (GameConfig.linesPerPage < this.aboutItems.length) {
            if (this.aboutPage + GameConfig.linesPerPage == this.aboutItems.length) {
                this.drawScrollArrow(graphics, 1);
            }
            else if (this.aboutPage == 0) {
                this.drawScrollArrow(graphics, 0);
            }
            else {
                this.drawScrollArrow(graphics, 2);
            }
        }
        graphics.setColor(255, 255, 255);
        for (int i = 0; i < GameConfig.linesPerPage; ++i) {
            if (this.aboutPage + i >= this.aboutItems.length) {
                return;
            }
            drawText(graphics, this.aboutItems[this.aboutPage + i], GameConfig.buttonWidth, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
        }
        graphics.setColor(0, 0, 0);
    }

    /**
     * Wraps message 68 to maxWidth and draws every wrapped line lineHeight apart, without paging
     * or a scroll arrow.
     */
    final void paintHelpText(final Graphics graphics) {
        final int color = Controller.isFeatureEnabled() ? 16777215 : 0;
        final String[] wrapText = GameConfig.wrapText(this.texts.getMessage((byte)68), GameConfig.maxWidth, this.texts.getLanguageIndex());
        graphics.setColor(255, 255, 255);
        for (int i = 0; i < wrapText.length; ++i) {
            drawText(graphics, wrapText[i], GameConfig.buttonWidth, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
        }
        graphics.setColor(0, 0, 0);
    }

    /**
     * Pages optionItems from optionPage. showLicenseError fills optionItems with message 67, and
     * handleLicenseErrorKey scrolls them.
     */
    final void paintOptionList(final Graphics graphics) {
        final int color = Controller.isFeatureEnabled() ? 16777215 : 0;
        if (GameConfig.linesPerPage < this.optionItems.length) {
            if (this.optionPage + GameConfig.linesPerPage == this.optionItems.length) {
                this.drawScrollArrow(graphics, 1);
            }
            else if (this.optionPage == 0) {
                this.drawScrollArrow(graphics, 0);
            }
            else {
                this.drawScrollArrow(graphics, 2);
            }
        }
        graphics.setColor(255, 255, 255);
        for (int i = 0; i < GameConfig.linesPerPage; ++i) {
            if (this.optionPage + i >= this.optionItems.length) {
                return;
            }
            drawText(graphics, this.optionItems[this.optionPage + i], GameConfig.buttonWidth, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
        }
        graphics.setColor(0, 0, 0);
    }

    /**
     * Clears the screen and draws the frame. It then writes message 0 after a successful share, or
     * message 1 otherwise, wrapped to the width from buttonWidth to the right screen edge.
     */
    final void paintShareResult(final Graphics graphics) {
        paintBackground(graphics);
        this.paintFrame(graphics);
        int color = 0;
        if (Controller.isFeatureEnabled()) {
            color = 16777215;
        }
        if (this.shareSucceeded) {
            this.drawWrappedText(graphics, this.texts.getMessage((byte)0), GameConfig.buttonWidth, GameConfig.buttonHeight, GameConfig.getScreenWidth() - GameConfig.buttonWidth, GameConfig.lineHeight, true, color);
        }
        else if (!LocaleStrings.shareErrorCode.equals("0")) {
            this.drawWrappedText(graphics, this.texts.getMessage((byte)1), GameConfig.buttonWidth, GameConfig.buttonHeight, GameConfig.getScreenWidth() - GameConfig.buttonWidth, GameConfig.lineHeight, true, color);
        }
        else {
            this.drawWrappedText(graphics, this.texts.getMessage((byte)1), GameConfig.buttonWidth, GameConfig.buttonHeight, GameConfig.getScreenWidth() - GameConfig.buttonWidth, GameConfig.lineHeight, true, color);
        }
    }

    /**
     * Draws the selection bar first at x 0 and rowOffsets[row], so the icon at x columnCount and
     * the given y sits on top of it. A null image draws only the bar.
     */
    final void drawButtonIcon(final Graphics graphics, final Image image, final int row, final int y, final boolean selected) {
        if (selected) {
            graphics.drawImage(this.barSelectedImage, 0, GameConfig.rowOffsets[row], 20);
        }
        if (image != null) {
            graphics.drawImage(image, GameConfig.columnCount, y, 20);
        }
    }

    /**
     * Every button painter has this shape: a label from a command string, the normal icon when
     * selected and the Disabled icon otherwise, then the label beside the icon through
     * drawLabelLines.
     */
    final void paintPurchaseButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)8);
        if (selected) {
            this.drawButtonIcon(graphics, this.purchaseImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[0]);
        }
        else {
            this.drawButtonIcon(graphics, this.purchaseDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[0]);
        }
    }

    final void paintActivateButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)6);
        if (selected) {
            this.drawButtonIcon(graphics, this.activateImage, row, y, selected);
        }
        else {
            this.drawButtonIcon(graphics, this.activateDisabledImage, row, y, selected);
        }
        drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
    }

    final void paintTrialButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)10);
        if (selected) {
            this.drawButtonIcon(graphics, this.trialImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
        else {
            this.drawButtonIcon(graphics, this.trialDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
    }

    /**
     * The NCD button (command 31) replaces More (command 11) when GameConfig's source number is
     * 500 to 599 inclusive and HotdogFunc reports a non-zero platform type. Both variants occupy
     * the same row.
     */
    final void paintNcdOrMoreButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        if (GameConfig.getSourceDisInteger() >= 500 && GameConfig.getSourceDisInteger() <= 599 && HotdogFunc.getPlatformType() != 0) {
            final String command = this.texts.getCommand((byte)31);
            if (selected) {
                this.drawButtonIcon(graphics, this.ncdImage, row, y, selected);
                drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
            }
            else {
                this.drawButtonIcon(graphics, this.ncdDisabledImage, row, y, selected);
                drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
            }
        }
        else {
            final String command = this.texts.getCommand((byte)11);
            if (selected) {
                this.drawButtonIcon(graphics, this.moreImage, row, y, selected);
                drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
            }
            else {
                this.drawButtonIcon(graphics, this.moreDisabledImage, row, y, selected);
                drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
            }
        }
    }

    final void paintStartButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)9);
        if (selected) {
            this.drawButtonIcon(graphics, this.startImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
        else {
            this.drawButtonIcon(graphics, this.startDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
    }

    final void paintMoreButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)11);
        if (selected) {
            this.drawButtonIcon(graphics, this.moreImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
        else {
            this.drawButtonIcon(graphics, this.moreDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
    }

    final void paintShareButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)12);
        if (selected) {
            this.drawButtonIcon(graphics, this.shareImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
        else {
            this.drawButtonIcon(graphics, this.shareDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
    }

    final void paintHelpButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)14);
        if (selected) {
            this.drawButtonIcon(graphics, this.helpImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
        else {
            this.drawButtonIcon(graphics, this.helpDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
    }

    final void paintAboutButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)15);
        if (selected) {
            this.drawButtonIcon(graphics, this.aboutImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
        else {
            this.drawButtonIcon(graphics, this.aboutDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
    }

    /**
     * loadImages sets the option icons only in the feature-enabled layout. In the default layout
     * they are null and only the bar and label appear.
     */
    final void paintOptionButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)32);
        if (selected) {
            this.drawButtonIcon(graphics, this.optionImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
        else {
            this.drawButtonIcon(graphics, this.optionDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
    }

    /**
     * Uses the Start label (command 9), like paintStartButton, but with the startAlt icons.
     * loadImages sets those only in the feature-enabled layout.
     */
    final void paintStartButtonAlt(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)9);
        if (selected) {
            this.drawButtonIcon(graphics, this.startAltImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
        else {
            this.drawButtonIcon(graphics, this.startAltDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
    }

    final void paintWapPaymentButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)29);
        if (selected) {
            this.drawButtonIcon(graphics, this.wapPaymentImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
        else {
            this.drawButtonIcon(graphics, this.wapPaymentDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
    }

    final void paintWebPaymentButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)16);
        if (selected) {
            this.drawButtonIcon(graphics, this.webPaymentImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
        else {
            this.drawButtonIcon(graphics, this.webPaymentDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
    }

    final void paintSmsPaymentButton(final Graphics graphics, final boolean selected, final int y, final int row) {
        final String command = this.texts.getCommand((byte)17);
        if (selected) {
            this.drawButtonIcon(graphics, this.smsPaymentImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
        else {
            this.drawButtonIcon(graphics, this.smsPaymentDisabledImage, row, y, selected);
            drawLabelLines(graphics, command, null, GameConfig.rowOffsets[row]);
        }
    }

    /**
     * Clips the arrow image to one band labelHeight high. Direction 0 shows its second band (rows
     * labelHeight to 2 × labelHeight, placed from bottomY + labelHeight), and direction 1 its
     * first band at bottomY. The list painters pass 0 on the first page, 1 on the last and 2 in
     * between.
     */
    final void drawScrollArrow(final Graphics graphics, final int direction) {
        if (direction == 0) {
            graphics.setClip(GameConfig.titleY, GameConfig.bottomY + GameConfig.labelHeight, GameConfig.labelWidth, GameConfig.labelHeight);
            graphics.drawImage(this.scrollArrowImage, GameConfig.titleY, GameConfig.bottomY, 20);
        }
        else if (direction == 1) {
            graphics.setClip(GameConfig.titleY, GameConfig.bottomY, GameConfig.labelWidth, GameConfig.labelHeight);
            graphics.drawImage(this.scrollArrowImage, GameConfig.titleY, GameConfig.bottomY, 20);
        }
        else if (direction == 2) {
            // Direction 2 draws the image under whatever clip is already in force.
            graphics.drawImage(this.scrollArrowImage, GameConfig.titleY, GameConfig.bottomY, 20);
        }
        // The clip is reset to the full screen so later drawing is not limited to the arrow band.
        graphics.setClip(0, 0, GameConfig.getScreenWidth(), GameConfig.getScreenHeight());
    }

    /**
     * Full-screen text page: background, frame, the wrapped message selected by messageId, then
     * two soft-key labels in black. Command 24 is anchored BOTTOM | LEFT (36) at the bottom-left
     * corner and command 25 BOTTOM | RIGHT (40) at the bottom-right corner.
     */
    final void paintMessage(final Graphics graphics, final byte messageId) {
        paintBackground(graphics);
        this.paintFrame(graphics);
        int color = 0;
        if (Controller.isFeatureEnabled()) {
            color = 16777215;
        }
        this.drawWrappedText(graphics, this.texts.getMessage(messageId), GameConfig.buttonWidth, GameConfig.buttonHeight, GameConfig.maxWidth, GameConfig.lineHeight, true, color);
        graphics.setColor(0, 0, 0);
        graphics.drawString(this.texts.getCommand((byte)24), 0, GameConfig.getScreenHeight(), 36);
        graphics.drawString(this.texts.getCommand((byte)25), GameConfig.getScreenWidth(), GameConfig.getScreenHeight(), 40);
    }

    /**
     * Same layout as paintMessage, with message 34 fixed.
     */
    final void paintAbout(final Graphics graphics) {
        paintBackground(graphics);
        this.paintFrame(graphics);
        int color = 0;
        if (Controller.isFeatureEnabled()) {
            color = 16777215;
        }
        this.drawWrappedText(graphics, this.texts.getMessage((byte)34), GameConfig.buttonWidth, GameConfig.buttonHeight, GameConfig.maxWidth, GameConfig.lineHeight, true, color);
        graphics.setColor(0);
        graphics.drawString(this.texts.getCommand((byte)24), 0, GameConfig.getScreenHeight(), 36);
        graphics.drawString(this.texts.getCommand((byte)25), GameConfig.getScreenWidth(), GameConfig.getScreenHeight(), 40);
    }

    /**
     * Draws the prompt lines from inputItems, then the typed digits centred on the right-hand axis
     * in the row after them, with an underscore cursor while more digits fit, and finally the
     * prompt's scroll arrow. count is the smaller of linesPerPage and the prompt length.
     */
    protected final void paintInputDigits(final Graphics graphics) {
        final int color = Controller.isFeatureEnabled() ? 16777215 : 0;
        int count;
        if (GameConfig.linesPerPage > this.inputItems.length) {
            count = this.inputItems.length;
        }
        else {
            count = GameConfig.linesPerPage;
        }
        // i outlives the loop as the number of prompt lines drawn. The digits go in the next row:
        // three prompt lines put them at buttonHeight + 3 × lineHeight.
        int i = 0;
        while (i < count) {
            drawText(graphics, this.inputItems[i + this.inputPage], GameConfig.buttonWidth, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
            ++i;
        }
        // The width is estimated as digit count × zeroCharWidth. This assumes a fixed-width digit
        // glyph; for example, 4 digits at 7 px give 28 px, centred on the same axis as the
        // right-hand items.
        final int textWidth = this.inputBuffer.toString().length() * GameConfig.zeroCharWidth;
        drawText(graphics, this.inputBuffer.toString(), GameConfig.getScreenWidth() / 2 + GameConfig.buttonWidth / 2 - textWidth / 2, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
        if (this.inputBuffer.length() < this.inputMaxLength) {
            // cursor after the typed digits
            drawText(graphics, "_", GameConfig.getScreenWidth() / 2 + GameConfig.buttonWidth / 2 + textWidth / 2, GameConfig.buttonHeight + i * GameConfig.lineHeight - 2, 20, color);
        }
        if (GameConfig.linesPerPage < this.inputItems.length) {
            if (this.inputPage + GameConfig.linesPerPage == this.inputItems.length) {
                this.drawScrollArrow(graphics, 1);
            }
            else if (this.inputPage == 0) {
                this.drawScrollArrow(graphics, 0);
            }
            else {
                this.drawScrollArrow(graphics, 2);
            }
        }
    }

    /**
     * Draws up to a page of listItems from listPage, then the scroll arrow. If the list ends
     * before count lines are drawn, the method returns before the arrow.
     */
    protected final void paintList(final Graphics graphics) {
        int count;
        if (GameConfig.linesPerPage > this.listItems.length) {
            count = this.listItems.length;
        }
        else {
            count = GameConfig.linesPerPage;
        }
        final int color = Controller.isFeatureEnabled() ? 16777215 : 0;
        for (int i = 0; i < count; ++i) {
            if (this.listPage + i >= this.listItems.length) {
                return;
            }
            drawText(graphics, this.listItems[i + this.listPage], GameConfig.buttonWidth, GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
        }
        if (GameConfig.linesPerPage < this.listItems.length) {
            if (this.listPage + GameConfig.linesPerPage == this.listItems.length) {
                this.drawScrollArrow(graphics, 1);
            }
            else if (this.listPage == 0) {
                this.drawScrollArrow(graphics, 0);
            }
            else {
                this.drawScrollArrow(graphics, 2);
            }
        }
    }

    /**
     * Maps a position in the purchase menu to its painter: 0 Purchase, 1 Activate, 2 Free trial, 3
     * NCD or More, 4 alternate Start, 5 Option, 6 Share, 7 Help, 8 About. Any other value draws
     * nothing.
     */
    final void paintButtonSet(final Graphics graphics, final boolean selected, final int y, final int row, final int button) {
        switch (button) {
            case 0: {
                this.paintPurchaseButton(graphics, selected, y, row);
                break;
            }
            case 1: {
                this.paintActivateButton(graphics, selected, y, row);
                break;
            }
            case 2: {
                this.paintTrialButton(graphics, selected, y, row);
                break;
            }
            case 3: {
                this.paintNcdOrMoreButton(graphics, selected, y, row);
                break;
            }
            case 4: {
                this.paintStartButtonAlt(graphics, selected, y, row);
                break;
            }
            case 5: {
                this.paintOptionButton(graphics, selected, y, row);
                break;
            }
            case 6: {
                this.paintShareButton(graphics, selected, y, row);
                break;
            }
            case 7: {
                this.paintHelpButton(graphics, selected, y, row);
                break;
            }
            case 8: {
                this.paintAboutButton(graphics, selected, y, row);
                break;
            }
        }
    }

    /**
     * Maps a position in the free menu to its painter: 0 More, 1 Start, 2 Share, 3 Help, 4 About.
     * Any other value draws nothing.
     */
    final void paintButtonSetAlt(final Graphics graphics, final boolean selected, final int y, final int row, final int button) {
        switch (button) {
            case 0: {
                this.paintMoreButton(graphics, selected, y, row);
                break;
            }
            case 1: {
                this.paintStartButton(graphics, selected, y, row);
                break;
            }
            case 2: {
                this.paintShareButton(graphics, selected, y, row);
                break;
            }
            case 3: {
                this.paintHelpButton(graphics, selected, y, row);
                break;
            }
            case 4: {
                this.paintAboutButton(graphics, selected, y, row);
                break;
            }
        }
    }

    /**
     * Draws a button label in black plain font at x = boxHeight. A single line sits halfHeight
     * below the row top y. Two lines start quarterOffset below it, with the second one lineHeight
     * lower. Every caller in this class passes null for line2.
     */
    static void drawLabelLines(final Graphics graphics, final String line1, final String line2, final int y) {
        graphics.setColor(0, 0, 0);
        graphics.setFont(GameConfig.getPlainFont());
        if (line2 == null) {
            graphics.drawString(line1, GameConfig.boxHeight, y + GameConfig.halfHeight, 20);
        }
        else if (line2 != null) {
            graphics.drawString(line1, GameConfig.boxHeight, y + GameConfig.quarterOffset, 20);
            graphics.drawString(line2, GameConfig.boxHeight, y + GameConfig.quarterOffset + GameConfig.lineHeight, 20);
        }
    }

    abstract void performAction(final int p0);

    /**
     * Builds each path from GameConfig.resourcePath. The default layout loads one image per button
     * state. The feature-enabled layout loads two shared icons plus the extra frame pieces and the
     * splash. Any IOException becomes a MenuException, and images loaded before the failing one
     * stay assigned.
     */
    private void loadImages() throws MenuException {
        try {
            this.imageBasePath = GameConfig.resourcePath;
            // In the default layout, startAltImage, optionImage and the feature-only frame pieces
            // and splash stay null.
            if (!Controller.isFeatureEnabled()) {
                Image.createImage(String.valueOf(this.imageBasePath) + "/bg02.png");
                Image.createImage(String.valueOf(this.imageBasePath) + "/TopIcon.png");
                this.purchaseDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_purchase_disabl.png");
                this.purchaseImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_purchase.png");
                this.trialDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_trial_disabled.png");
                this.trialImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_trial.png");
                this.moreDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_more_disabled.png");
                this.moreImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_more.png");
                this.shareDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_share_disabled.png");
                this.shareImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_share.png");
                this.webPaymentDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_webpayment_disa.png");
                this.webPaymentImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_webpayment.png");
                this.smsPaymentDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_smspayment_disa.png");
                this.smsPaymentImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_smspayment.png");
                this.startDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_start_disabled.png");
                this.startImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_start.png");
                Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_profile_disable.png");
                Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_profile.png");
                this.helpDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_help_disabled.png");
                this.helpImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_help.png");
                this.aboutDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_about_disabled.png");
                this.aboutImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_about.png");
                this.activateDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_activate_disabl.png");
                this.activateImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_activate.png");
                this.wapPaymentDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_wappayment_disa.png");
                this.wapPaymentImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_wappayment.png");
                this.ncdImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_ncd.png");
                this.ncdDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/qgn_mhd_but_ncd_disabled.png");
                this.scrollArrowImage = Image.createImage(String.valueOf(this.imageBasePath) + "/scrollarrow01.png");
                this.barLeftImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_lef01.png");
                this.barLeftTopImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_lef01_top.png");
                this.barSelectedImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_sel01.png");
                this.barVisibleImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_vis01b.png");
                this.barVisibleTopImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_vis02.png");
            }
            else {
                // In the feature-enabled layout every button uses the same two icons, ico_paw01a
                // when not selected and ico_paw01b when selected. Only the selection bar and the
                // label tell the rows apart.
                final Image purchaseDisabledImage = Image.createImage(String.valueOf(this.imageBasePath) + "/ico_paw01a.png");
                this.purchaseDisabledImage = purchaseDisabledImage;
                this.startDisabledImage = purchaseDisabledImage;
                this.smsPaymentDisabledImage = purchaseDisabledImage;
                this.webPaymentDisabledImage = purchaseDisabledImage;
                this.shareDisabledImage = purchaseDisabledImage;
                this.moreDisabledImage = purchaseDisabledImage;
                this.trialDisabledImage = purchaseDisabledImage;
                final Image purchaseImage = Image.createImage(String.valueOf(this.imageBasePath) + "/ico_paw01b.png");
                this.purchaseImage = purchaseImage;
                this.startImage = purchaseImage;
                this.smsPaymentImage = purchaseImage;
                this.webPaymentImage = purchaseImage;
                this.shareImage = purchaseImage;
                this.moreImage = purchaseImage;
                this.trialImage = purchaseImage;
                // disabledIcon and enabledIcon reread the fields just assigned, so the remaining
                // buttons also share those two images.
                final Image disabledIcon = this.purchaseDisabledImage;
                this.ncdDisabledImage = disabledIcon;
                this.wapPaymentDisabledImage = disabledIcon;
                this.activateDisabledImage = disabledIcon;
                this.aboutDisabledImage = disabledIcon;
                this.helpDisabledImage = disabledIcon;
                this.startAltDisabledImage = disabledIcon;
                this.optionDisabledImage = disabledIcon;
                final Image enabledIcon = this.purchaseImage;
                this.ncdImage = enabledIcon;
                this.wapPaymentImage = enabledIcon;
                this.activateImage = enabledIcon;
                this.aboutImage = enabledIcon;
                this.helpImage = enabledIcon;
                this.startAltImage = enabledIcon;
                this.optionImage = enabledIcon;
                // The scroll arrow and bar images are loaded in both layouts, since paintFrame,
                // paintSideBar and drawScrollArrow read their sizes in either one.
                this.scrollArrowImage = Image.createImage(String.valueOf(this.imageBasePath) + "/scrollarrow01.png");
                this.barLeftImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_lef01.png");
                this.barLeftTopImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_lef01_top.png");
                this.barSelectedImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_sel01.png");
                this.barVisibleImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_vis01b.png");
                this.barVisibleTopImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_vis02.png");
                this.barButtonImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_but01.png");
                this.barCornerImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_cor01.png");
                this.barLeftBottomImage = Image.createImage(String.valueOf(this.imageBasePath) + "/bar_lef01_bot.png");
                // The splash is loaded only here; in the default layout showSplash finds it null
                // and leaves the screen black.
                this.splashImage = Image.createImage(String.valueOf(this.imageBasePath) + "/spl_mob01.png");
            }
        }
        catch (IOException ex) {
            // The message names no file, so the path that failed is not reported.
            throw new MenuException("HotDog Menu Image not Found");
        }
    }

    /**
     * Drops the button icons and the scroll arrow so they can be collected. The left, selection
     * and banner bar images, as well as the ncd, activate and WAP icons, stay assigned.
     * drawButtonIcon skips null icons, so rows still paint their bar and label afterwards.
     */
    final void releaseImages() {
        this.purchaseDisabledImage = null;
        this.purchaseImage = null;
        this.trialDisabledImage = null;
        this.trialImage = null;
        this.moreDisabledImage = null;
        this.moreImage = null;
        this.shareDisabledImage = null;
        this.shareImage = null;
        this.webPaymentDisabledImage = null;
        this.webPaymentImage = null;
        this.smsPaymentDisabledImage = null;
        this.smsPaymentImage = null;
        this.startDisabledImage = null;
        this.startImage = null;
        this.helpDisabledImage = null;
        this.helpImage = null;
        this.aboutDisabledImage = null;
        this.aboutImage = null;
        this.startAltDisabledImage = null;
        this.startAltImage = null;
        this.optionDisabledImage = null;
        this.optionImage = null;
        this.scrollArrowImage = null;
        // The feature-only frame pieces and the splash are dropped only in the feature-enabled
        // layout, the one in which loadImages set them.
        if (Controller.isFeatureEnabled()) {
            this.barButtonImage = null;
            this.barCornerImage = null;
            this.barLeftBottomImage = null;
            this.splashImage = null;
        }
        // Asks the VM to collect the dropped images now rather than at its next scheduled
        // collection.
        System.gc();
    }

    /**
     * Handles keys on the disclaimer. Accept (left soft key, FIRE, or * in star/pound mode) clears
     * the key history, switches to the splash state 24, sets record flag 12 and saves. Decline
     * (right soft key, or # in that mode) switches to state 2 and exits the game. All other keys
     * feed the key history.
     */
    final void handleDisclaimerKey(final int keyCode) {
        if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE || this.starPoundMode && keyCode == Canvas.KEY_STAR) {
            this.clearKeyHistory();
            this.state = 24;
            this.navigator.requestRepaint();
            Controller.getRecordStore().setIndex12(true);
            Controller.getRecordStore().saveToRecordStore();
        }
        else if (keyCode == GameConfig.rightSoftKey || (this.starPoundMode && keyCode == Canvas.KEY_POUND)) {
            this.clearKeyHistory();
            this.state = 2;
            this.navigator.exitGame();
        }
        else if (keyCode == Canvas.UP) {
            this.pushKeyCode((byte)0);
            if (this.disclaimerPage > 0) {
                --this.disclaimerPage;
                this.navigator.requestRepaint();
            }
        }
        else if (keyCode == Canvas.DOWN) {
            this.pushKeyCode((byte)0);
            // Scrolling down stops when the last item reaches the bottom row, so disclaimerPage never
            // exceeds length − linesPerPage.
            if (this.disclaimerPage + GameConfig.linesPerPage < this.disclaimerItems.length) {
                ++this.disclaimerPage;
                this.navigator.requestRepaint();
            }
        }
        else if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
            this.pushKeyCode((byte)(keyCode - Canvas.KEY_NUM0));
        }
        else {
            this.pushKeyCode((byte)0);
        }
    }

    /**
     * Back (right soft key, or # in star/pound mode) returns to state 0. Up and down scroll
     * infoItems one line within 0 and length − linesPerPage. Every other key is ignored.
     */
    protected final void handleScrollKey(final int keyCode) {
        if (keyCode == GameConfig.rightSoftKey || (this.starPoundMode && keyCode == Canvas.KEY_POUND)) {
            this.state = 0;
            this.navigator.requestRepaint();
        }
        else if (keyCode == Canvas.UP) {
            if (this.infoPage > 0) {
                --this.infoPage;
                this.navigator.requestRepaint();
            }
        }
        else if (keyCode == Canvas.DOWN && this.infoPage + GameConfig.linesPerPage < this.infoItems.length) {
            ++this.infoPage;
            this.navigator.requestRepaint();
        }
    }

    /**
     * Back returns to state 0, and accept (left soft key, FIRE, or * in star/pound mode) moves to
     * state 1. Up and down scroll helpItems one line at a time.
     */
    protected final void handleSubscriptionInfoKey(final int keyCode) {
        if (keyCode == GameConfig.rightSoftKey || (this.starPoundMode && keyCode == Canvas.KEY_POUND)) {
            this.state = 0;
            this.navigator.requestRepaint();
        }
        else if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE || (this.starPoundMode && keyCode == Canvas.KEY_STAR)) {
            this.state = 1;
            this.navigator.requestRepaint();
        }
        else if (keyCode == Canvas.UP) {
            if (this.helpPage > 0) {
                --this.helpPage;
                this.navigator.requestRepaint();
            }
        }
        else if (keyCode == Canvas.DOWN && this.helpPage + GameConfig.linesPerPage < this.helpItems.length) {
            ++this.helpPage;
            this.navigator.requestRepaint();
        }
    }

    /**
     * Back returns to state 0. Accept moves to state 28 and then runs the onEnter hook, so the
     * hook sees the new state. Up and down scroll helpItems.
     */
    protected final void handleNoLicenseKey(final int keyCode) {
        if (keyCode == GameConfig.rightSoftKey || (this.starPoundMode && keyCode == Canvas.KEY_POUND)) {
            this.state = 0;
            this.navigator.requestRepaint();
        }
        else if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE || (this.starPoundMode && keyCode == Canvas.KEY_STAR)) {
            this.state = 28;
            this.navigator.requestRepaint();
            // onEnter runs after state and repaint are set, so an override can change them again.
            this.onEnter();
        }
        else if (keyCode == Canvas.UP) {
            if (this.helpPage > 0) {
                --this.helpPage;
                this.navigator.requestRepaint();
            }
        }
        else if (keyCode == Canvas.DOWN && this.helpPage + GameConfig.linesPerPage < this.helpItems.length) {
            ++this.helpPage;
            this.navigator.requestRepaint();
        }
    }

    /**
     * Only back and scrolling apply here. The list is the error text that showLicenseError placed
     * in optionItems.
     */
    protected final void handleLicenseErrorKey(final int keyCode) {
        if (keyCode == GameConfig.rightSoftKey || (this.starPoundMode && keyCode == Canvas.KEY_POUND)) {
            this.state = 0;
            this.navigator.requestRepaint();
        }
        else if (keyCode == Canvas.UP) {
            if (this.optionPage > 0) {
                --this.optionPage;
                this.navigator.requestRepaint();
            }
        }
        else if (keyCode == Canvas.DOWN && this.optionPage + GameConfig.linesPerPage < this.optionItems.length) {
            ++this.optionPage;
            this.navigator.requestRepaint();
        }
    }

    /**
     * Edits the digit buffer. Number keys 0 to 9 append while under the length limit, LEFT removes
     * the last digit, back clears the buffer and returns to state 0, and accept sends the digits.
     * Up and down scroll the prompt lines.
     */
    protected final void handleDigitKey(final int keyCode) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            if (this.inputBuffer.length() < this.inputMaxLength) {
                // StringBuffer.append(int) writes the decimal digit, so KEY_NUM5 − KEY_NUM0
                // appends "5".
                this.inputBuffer.append(keyCode - Canvas.KEY_NUM0);
                this.navigator.requestRepaint();
            }
        }
        else if (keyCode == Canvas.LEFT) {
            if (this.inputBuffer.length() > 0) {
                this.inputBuffer.deleteCharAt(this.inputBuffer.length() - 1);
                this.navigator.requestRepaint();
            }
        }
        else if (keyCode == GameConfig.rightSoftKey || (this.starPoundMode && keyCode == Canvas.KEY_POUND)) {
            this.inputBuffer.delete(0, this.inputBuffer.length());
            this.state = 0;
            this.navigator.requestRepaint();
        }
        else if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE || (this.starPoundMode && keyCode == Canvas.KEY_STAR)) {
            (new HotdogFunc()).sendSms(HotdogFunc.buildAppKey(this.controller), this.inputBuffer.toString());
            // The digits have been passed to HotdogFunc.sendSms together with the app key built
            // from the controller; an empty buffer is sent as an empty string. The state becomes
            // 31, and the buffer is emptied so the next entry starts blank.
            this.state = 31;
            this.navigator.requestRepaint();
            this.inputBuffer.delete(0, this.inputBuffer.length());
        }
        else if (keyCode == Canvas.UP) {
            if (this.inputPage > 0) {
                --this.inputPage;
                this.navigator.requestRepaint();
            }
        }
        else if (keyCode == Canvas.DOWN && this.inputPage + GameConfig.linesPerPage < this.inputItems.length) {
            ++this.inputPage;
            this.navigator.requestRepaint();
        }
    }

    /**
     * Only accept leaves this screen, back to state 0; every other key is ignored.
     */
    protected final void handleMessageSentKey(final int keyCode) {
        if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE || (this.starPoundMode && keyCode == Canvas.KEY_STAR)) {
            this.state = 0;
            this.navigator.requestRepaint();
        }
    }

    /**
     * Routes a finished license check by its id. A trial check passes when
     * GameConfig.serverTimeMillis is above zero and otherwise moves to state 27. A subscription
     * check passes on result 0; each code from −1 to −8, and any other value, prints its own
     * console text and opens the same error list. Ids other than these two are ignored.
     */
    protected final void handleSubscriptionResult(final byte checkId, final int result) {
        if (checkId == AbstractMenuScreen.trialCheckId) {
            if (GameConfig.serverTimeMillis > 0L) {
                this.onSubscriptionValid();
            }
            else {
                this.state = 27;
                this.navigator.requestRepaint();
            }
        }
        else if (checkId == AbstractMenuScreen.subscriptionCheckId) {
            if (result == 0) {
                this.onSubscriptionValid();
            }
            else if (result == -1) {
                this.showLicenseError("checkSubscriptionLicense - Subscript_Error_OutDated");
            }
            else if (result == -2) {
                this.showLicenseError("checkSubscriptionLicense - Subscript_Error_MD5_Incorrect");
            }
            else if (result == -3) {
                this.showLicenseError("checkSubscriptionLicense - Subscript_Error_DeadlineTooFar");
            }
            else if (result == -4) {
                this.showLicenseError("checkSubscriptionLicense - Subscript_Error_404");
            }
            else if (result == -5) {
                this.showLicenseError("checkSubscriptionLicense - Subscript_Error_UnknownData");
            }
            else if (result == -6) {
                this.showLicenseError("checkSubscriptionLicense - Subscript_Incorrect_FormatData");
            }
            else if (result == -7) {
                this.showLicenseError("checkSubscriptionLicense - Subscript_Error_Forever_Actcode");
            }
            else if (result == -8) {
                this.showLicenseError("checkSubscriptionLicense - Subscript_Error_Actcode_ExpDate_NotMatch");
            }
            else {
                this.showLicenseError("checkSubscriptionLicense - Subscript_UnknownProblem");
            }
        }
    }

    /**
     * Prints message to the console, wraps message 67 into optionItems at maxWidth and switches to
     * state 29. The console text is the only difference between the error codes.
     */
    private void showLicenseError(final String message) {
        System.out.println(message);
        this.optionItems = GameConfig.wrapText(this.texts.getMessage((byte)67), GameConfig.maxWidth, this.texts.getLanguageIndex());
        this.state = 29;
        this.navigator.requestRepaint();
    }

    /**
     * Success path of both checks: it sets state 2, calls HotdogFunc.setEnabled(false), stores the
     * time and closes the current screen through the navigator.
     */
    private void onSubscriptionValid() {
        this.state = 2;
        HotdogFunc.setEnabled(false);
        // Stores the current clock in record index 15 and saves it, unless the server time still
        // equals RecordData.DEFAULT_TIME.
        if (GameConfig.serverTimeMillis != RecordData.DEFAULT_TIME) {
            Controller.getRecordStore().setIndex15(Calendar.getInstance().getTime().getTime());
            Controller.getRecordStore().saveToRecordStore();
        }
        this.navigator.closeCurrentScreen();
    }

    /**
     * Empty hook that handleNoLicenseKey runs after switching to state 28; subclasses may override
     * it.
     */
    protected void onEnter() {
    }

    /**
     * Moves from current by steps positions, counting only true entries: positive steps search
     * forward, negative steps backward, and 0 returns current. With {true, false, true, true},
     * steps 2 from 0 passes index 2 and returns 3. Steps 3 with wrap continues from the start and
     * returns 0.
     */
    static int findSelectableIndex(final boolean[] selectable, final int current, final int steps, final boolean wrap) {
        if (steps > 0) {
            int remaining = steps;
            for (int i = current + 1; i < selectable.length; ++i) {
                if (selectable[i]) {
                    if (remaining <= 1) {
                        return i;
                    }
                    --remaining;
                }
            }
            // Without wrap, a move past the last true entry returns the last index, whether or not
            // that entry is true. For example, {true, true, false} from 1 with steps 1 gives 2.
            if (!wrap) {
                return selectable.length - 1;
            }
            // With wrap, the passes repeat until enough true entries are counted. The array must
            // contain at least one true entry for this loop to return.
            while (remaining >= 1) {
                for (int j = 0; j < selectable.length; ++j) {
                    if (selectable[j]) {
                        if (remaining <= 1) {
                            return j;
                        }
                        --remaining;
                    }
                }
            }
        }
        else {
            if (steps == 0) {
                return current;
            }
            if (steps < 0) {
                int abs = Math.abs(steps);
                for (int k = current - 1; k >= 0; --k) {
                    if (selectable[k]) {
                        if (abs <= 1) {
                            return k;
                        }
                        --abs;
                    }
                }
                // Without wrap, a move before the first true entry returns 0.
                if (!wrap) {
                    return 0;
                }
                while (abs >= 1) {
                    for (int l = selectable.length - 1; l >= 0; --l) {
                        if (selectable[l]) {
                            if (abs <= 1) {
                                return l;
                            }
                            --abs;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Counts the true entries, for example 3 for {true, false, true, true}; an empty array gives
     * 0.
     */
    static int countSelected(final boolean[] flags) {
        int count = 0;
        for (int i = 0; i < flags.length; ++i) {
            if (flags[i]) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Returns the index of the first true entry, or −1 when none is true or the array is empty.
     */
    static int firstSelectedIndex(final boolean[] flags) {
        for (int i = 0; i < flags.length; ++i) {
            if (flags[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Zeroes all ten slots, so keys typed earlier cannot complete a code. It runs on construction
     * and whenever the disclaimer is left.
     */
    final void clearKeyHistory() {
        for (int i = 0; i < this.keyHistory.length; ++i) {
            this.keyHistory[i] = 0;
        }
    }

    /**
     * Shifts the history one slot towards the end, dropping the oldest of the ten, and puts the
     * new code at index 0. Typing 4, 3, 5, 7 therefore leaves 7, 5, 3, 4 in slots 0 to 3, which is
     * what checkSecretCode tests.
     */
    final void pushKeyCode(final byte code) {
        if (this.secretCodeEnabled) {
            for (int i = this.keyHistory.length - 2; i >= 0; --i) {
                this.keyHistory[i + 1] = this.keyHistory[i];
            }
            this.keyHistory[0] = code;
            this.checkSecretCode();
        }
    }

    // Typing 7, 5, 3, 4 (newest key first in history) toggles star/pound replacement.
    final void checkSecretCode() {
        if (this.secretCodeEnabled && this.keyHistory[3] == 4 && this.keyHistory[2] == 3 && this.keyHistory[1] == 5 && this.keyHistory[0] == 7) {
            // The history is not cleared after a match, so the mode flips back only when the whole
            // four-key sequence is typed again.
            this.starPoundMode = !this.starPoundMode;
            if (this.starPoundMode) {
                System.out.println("S code: Star/Pound replacemnt => ON");
            }
            else {
                System.out.println("S code: Star/Pound replacemnt => OFF");
            }
        }
    }
}
