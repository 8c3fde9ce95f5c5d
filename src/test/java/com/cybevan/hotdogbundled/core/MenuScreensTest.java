/*
 * Starts the bundled example in the emulator with a chosen Hotdog-Game-Type, then drives the
 * framework's GameScreen by key presses. Through reflection on its current menu screen, it checks
 * the state numbers, row slots and pages, along with the pixels the screen paints. Each test
 * begins from a reset emulator. keys() paints after every press, so paint paths run along with the
 * key handlers. Timed splash screens are awaited by polling.
 */
package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import unnamed.BundledExample;
import unnamed.Emulator;

/**
 * The framework's menus as BundledExample's init joins them (GameScreen with MenuScreen or
 * PurchaseFlowScreen), driven by GameScreen.keyPressed and painted after every key.
 */
public class MenuScreensTest {

    /** The example, but exiting only records that it would (the phone would close it). */
    public static class Example extends BundledExample {
        /**
         * Static because the emulator creates the MIDlet itself; setUp clears it before each test.
         */
        static boolean destroyed;

        public void destroyApp(boolean unconditional) {
            destroyed = true;
        }
    }

    private static String phoneMessage;
    private MIDlet midlet;
    private GameScreen gs;
    private Image image;

    @BeforeClass
    public static void listenForPhoneMessages() throws Exception {
        Message.addListener(new MessageListener() {
            // Keeps only the text of the last message the emulated phone shows, such as the
            // address a platform request opens.
            public void showMessage(int level, String title, String text, Throwable t) {
                phoneMessage = text;
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        Emulator.reset();
        Example.destroyed = false;
        phoneMessage = null;
        image = Image.createImage(240, 320);
    }

    @After
    public void tearDown() throws Exception {
        if (gs != null) {
            gs.setPaused(true);
        }
        // The game's canvas runs its own repaint thread; it is found by reflection and interrupted
        // so it stops with the test.
        Object game = midlet == null ? null : Display.getDisplay(midlet).getCurrent();
        if (game != null && game.getClass().getName().equals("unnamed.LandlordCanvas")) {
            Field f = game.getClass().getDeclaredField("tickThread"); // the game's repaint thread
            f.setAccessible(true);
            ((Thread) f.get(game)).interrupt();
        }
    }

    private void start(int type) throws Exception {
        // Set before start because the example reads Hotdog-Game-Type in startApp and passes it to
        // init as the game type.
        Emulator.setAppProperty("Hotdog-Game-Type", "" + type);
        midlet = Emulator.start(Example.class);
        Emulator.flush(midlet);
        Object current = Display.getDisplay(midlet).getCurrent();
        // gs stays null when the type has no menu group and the game's own canvas is current.
        gs = current instanceof GameScreen ? (GameScreen) current : null;
    }

    private static Field currentScreen() throws Exception {
        Field f = GameScreen.class.getDeclaredField("currentScreen");
        f.setAccessible(true);
        return f;
    }

    private AbstractMenuScreen screen() throws Exception {
        return (AbstractMenuScreen) currentScreen().get(gs);
    }

    private int state() throws Exception {
        return screen().state;
    }

    /** Presses the keys (Canvas game actions or raw key codes) and paints after each. */
    private void keys(int... keys) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            int k = keys[i];
            // Only UP, DOWN and FIRE are turned into key codes. Anything else, such as -6 and -7
            // for the soft keys, is sent as it is, so a raw code equal to one of those three
            // actions would be mapped too.
            gs.keyPressed(k == Canvas.UP || k == Canvas.DOWN || k == Canvas.FIRE ? gs.getKeyCode(k) : k);
            paint();
        }
    }

    private void paint() {
        Graphics g = image.getGraphics();
        g.setColor(0);
        // Filled black before each paint so nothing of an earlier frame remains.
        g.fillRect(0, 0, 240, 320);
        gs.paint(g);
    }

    private int pixel(int x, int y) {
        int[] p = new int[1];
        image.getRGB(p, 0, 1, x, y, 1, 1);
        return p[0] & 0xffffff;
    }

    /** Near-black pixels in the first text lines (texts are drawn from buttonWidth, buttonHeight). */
    private int ink() {
        int[] rgb = new int[240 * 60];
        image.getRGB(rgb, 0, 240, 0, GameConfig.buttonHeight, 240, 60);
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            // A pixel counts when every channel is below 0x40: 0x303030 & 0xc0c0c0 is 0 and
            // counts, while 0x404040 does not. Only columns from buttonWidth on, in the 60 rows
            // from buttonHeight, are scanned.
            n += (i % 240) >= GameConfig.buttonWidth && (rgb[i] & 0xc0c0c0) == 0 ? 1 : 0;
        }
        return n;
    }

    private void awaitState(int state) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 s, so the 2.5 s splash fits; the assert then
        // names the state that was reached.
        for (int i = 0; i < 100 && state() != state; i++) {
            Thread.sleep(50);
        }
        assertEquals(state, state());
    }

    /** First launch: disclaimer, OK, splash, then the menu (2.5 s later). */
    private void toMenu() throws Exception {
        // -6 is the left soft key: it accepts the disclaimer and starts the splash.
        keys(-6);
        awaitState(0);
        paint();
    }

    /** The rows Down visits from the first enabled one, once round. */
    private Vector rows() throws Exception {
        Vector v = new Vector();
        int first = screen().slot;
        do {
            v.addElement(new Integer(screen().slot));
            keys(Canvas.DOWN);
        } while (screen().slot != first && v.size() < 10);
        return v;
    }

    private void select(int row) throws Exception {
        // The row must be one that Down reaches, or this loop keeps going.
        while (screen().slot != row) {
            keys(Canvas.DOWN);
        }
        keys(Canvas.FIRE);
    }

    private void assertHandedOver() throws Exception {
        Emulator.flush(midlet);
        assertEquals("unnamed.LandlordCanvas", Display.getDisplay(midlet).getCurrent().getClass().getName());
        assertTrue(gs.paused);
        assertNull(screen());
        paint(); // a repaint after closeCurrentScreen paints nothing instead of throwing
    }

    @Test
    public void firstLaunchShowsDisclaimerAndSplashThenMenuOnce() throws Exception {
        start(128);
        assertTrue(screen() instanceof MenuScreen);
        // State 22 is the disclaimer of a first launch. Once it is passed, index 12 of the record
        // holds "1", and the next launch begins at the splash, state 24.
        assertEquals(22, state());
        paint();
        assertTrue(ink() > 0);
        keys(Canvas.DOWN);
        assertEquals(1, screen().disclaimerPage);
        assertEquals(0xffffff, pixel(5, 5)); // the scrolled page is drawn on a cleared screen
        keys(-6);
        assertEquals(24, state());
        // Waiting here puts the second splash timer about a second behind the first, so it would
        // fire after the help page is open.
        Thread.sleep(1000);
        paint(); // a second paint of the splash arms a second timer
        awaitState(0);
        assertEquals("1", Controller.getRecordStore().getIndex12());
        select(3);
        assertEquals(3, state());
        Thread.sleep(1700); // the second timer has run: the help page stays
        assertEquals(3, state());

        gs.setPaused(true);
        Emulator.restart(); // the next launch: splash only
        start(128);
        assertEquals(24, state());
        awaitState(0);
    }

    @Test
    public void menuHelpAndAboutScrollAndGoBack() throws Exception {
        start(128);
        toMenu();
        // Three lines a page makes the help text span several pages, so Down and Up have something
        // to scroll.
        GameConfig.linesPerPage = 3;
        select(3);
        assertEquals(3, state());
        assertTrue(ink() > 0);
        keys(Canvas.DOWN, Canvas.DOWN, Canvas.UP);
        // The help page keeps its position in subscribePage: two Downs and one Up leave it on page
        // 1.
        assertEquals(1, screen().subscribePage);
        keys(-7);
        assertEquals(0, state());
        select(4);
        assertEquals(4, state());
        keys(Canvas.DOWN);
        assertEquals(1, screen().infoPage);
        keys(-7);
        assertEquals(0, state());
    }

    @Test
    public void menuStartHandsOverToTheFullGame() throws Exception {
        start(128);
        toMenu();
        AbstractMenuScreen menu = screen();
        select(1);
        assertHandedOver();
        // Start on the plain menu hands over without the trial limit, and the menu's help images
        // are released.
        assertFalse(HotdogFunc.isEnabled()); // no trial limit
        assertNull(menu.helpImage);
        assertNull(menu.helpDisabledImage);
    }

    @Test
    public void freeDownloadsOpensTheCatalogAndExits() throws Exception {
        start(128);
        toMenu();
        assertEquals(0, screen().slot);
        // Slot 0 on type 128 is Free downloads: the left soft key opens the vendor catalogue and
        // exits the MIDlet.
        keys(-6);
        assertTrue(Example.destroyed);
        // The phone message arrives asynchronously, so it is polled for up to 2 s.
        for (int i = 0; i < 40 && phoneMessage == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(phoneMessage, phoneMessage.endsWith("http://www.vendorsite.example/mobile"));
    }

    @Test
    public void exitFromDisclaimerAndFromBothMenus() throws Exception {
        // First the disclaimer of type 128, then the menus of types 128 and 3; -7 exits from each.
        int[] types = {128, 128, 3};
        for (int i = 0; i < types.length; i++) {
            Emulator.reset();
            Example.destroyed = false;
            start(types[i]);
            if (i > 0) {
                toMenu();
            }
            keys(-7);
            assertTrue(Example.destroyed);
            gs.setPaused(true);
        }
    }

    @Test
    public void featureGroupsChooseTheScreen() throws Exception {
        int[] types = {128, 1, 2, 3, 4, 8, 16, 32};
        for (int i = 0; i < types.length; i++) {
            Emulator.reset();
            start(types[i]);
            // Only type 128 gets a MenuScreen; each other type here gets a different screen, and
            // all begin at the disclaimer, state 22.
            assertTrue("type " + types[i], screen() instanceof MenuScreen == (types[i] == 128));
            assertEquals(22, state());
            gs.setPaused(true);
        }
        // 256 & 255 is 0, so hasFeature fails and init calls runApplication directly.
        Emulator.reset();
        start(256); // no menu group: straight to the game
        assertNull(gs);
        assertEquals("unnamed.LandlordCanvas", Display.getDisplay(midlet).getCurrent().getClass().getName());
    }

    @Test
    public void purchaseMenuShowsTheRowsTheTypeEnables() throws Exception {
        // The slots Down visits for each type, in order: type 3 shows seven rows, type 2 seven
        // rows starting from slot 2, and type 32 six rows.
        int[][] expected = {{0, 1, 2, 3, 6, 7, 8}, {2, 3, 4, 5, 6, 7, 8}, {0, 2, 3, 6, 7, 8}};
        int[] types = {3, 2, 32};
        for (int t = 0; t < types.length; t++) {
            Emulator.reset();
            start(types[t]);
            toMenu();
            Vector rows = rows();
            assertEquals("type " + types[t], expected[t].length, rows.size());
            for (int i = 0; i < rows.size(); i++) {
                assertEquals(new Integer(expected[t][i]), rows.elementAt(i));
            }
            keys(Canvas.UP);
            assertEquals(expected[t][expected[t].length - 1], screen().slot); // Up wraps round
            gs.setPaused(true);
        }
    }

    @Test
    public void freeTrialHandsOverToTheLimitedGame() throws Exception {
        start(3);
        toMenu();
        select(2);
        assertHandedOver();
        // The free trial leaves the game limited: a(0) still answers true, and the record marks
        // the trial with "1" at INDEX_1 and at index 0.
        assertTrue(HotdogFunc.isEnabled());
        assertTrue(BundledMIDlet.a(0)); // the game stays limited
        assertEquals("1", Controller.getRecordStore().values[RecordData.INDEX_1]);
        assertEquals("1", Controller.getRecordStore().getIndex0());
    }

    @Test
    public void purchaseMenuHelpAboutAndMoreGames() throws Exception {
        start(3);
        toMenu();
        GameConfig.linesPerPage = 3;
        // On this menu slot 7 opens help as state 5 and slot 8 opens the about page, state 4; slot
        // 3 is More games, which exits.
        select(7);
        assertEquals(5, state());
        assertTrue(ink() > 0);
        keys(Canvas.DOWN, Canvas.DOWN);
        // Help on this menu also counts pages in subscribePage: two Downs reach page 2.
        assertEquals(2, screen().subscribePage);
        keys(-7);
        assertEquals(0, state());
        select(8);
        assertEquals(4, state());
        keys(Canvas.DOWN, -7);
        assertEquals(0, state());
        select(3);
        assertTrue(Example.destroyed);
    }

    @Test
    public void purchaseActivationAndShareScreensPaint() throws Exception {
        start(3);
        toMenu();
        select(0);
        // Slot 0 asks whether an activation code is already held (state 17); No leads to the
        // payment options, state 1.
        assertEquals(17, state());
        assertTrue(ink() > 0);
        keys(-7); // No: the payment options
        assertEquals(1, state());
        keys(-7);
        assertEquals(0, state());
        select(1);
        assertEquals(16, state());
        assertTrue(ink() > 0);
        keys(-7);
        assertEquals(0, state());
        select(6); // share by SMS (the phone is no Nokia, so no Bluetooth push)
        assertEquals(30, state());
        assertTrue(ink() > 0); // the friend's-number prompt is readable
        keys(-7);
        assertEquals(0, state());
        gs.setPaused(true);
        Emulator.reset();
        start(32);
        toMenu();
        select(0);
        // On type 32, slot 0 goes straight to the confirmation page, state 18.
        assertEquals(18, state());
        assertTrue(ink() > 0);
        keys(-7);
        assertEquals(0, state());
    }

    /**
     * The timeout ends the test if wrapping never finishes a line.
     */
    @Test(timeout = 10000)
    public void textWrappingBreaksLongWordsAndEndsAtTrailingNewlines() throws Exception {
        int width = GameConfig.getPlainFont().stringWidth("abcdefghij");
        int height = GameConfig.drawWrappedText(Emulator.graphics(), "abcdefghijklmnopqrstuvwxyz12", 0, 0, width, 300, (byte) 0);
        // The line fits ten letters, so the 28-letter word needs at least three lines of
        // lineHeight plus one.
        assertTrue(height >= 3 * (GameConfig.lineHeight + 1)); // a word wider than the line is broken
        String[] lines = GameConfig.wrapText("abc\n\n", width, 1);
        // Trailing newlines end the text: "abc\n\n" gives "abc" and one empty line.
        assertEquals(2, lines.length);
        assertEquals("abc", lines[0]);
        assertEquals("", lines[1]);
    }

    @Test
    public void deviceLanguageWithoutALocaleIsEnglish() {
        String locale = System.getProperty("microedition.locale");
        // With no microedition.locale, the language index falls back to 0, English; the property
        // is restored afterwards.
        System.clearProperty("microedition.locale");
        try {
            assertEquals(0, new LocaleStrings((byte) 3).getLanguageIndex());
        } finally {
            if (locale != null) {
                System.setProperty("microedition.locale", locale);
            }
        }
    }

    @Test
    public void menuWindowKeepsTheSelectedRowWithADisabledRow() throws Exception {
        start(128);
        toMenu();
        Controller.mode = 1; // no WAP: the Free downloads row is off
        GameConfig.visibleMenuItems = 2; // two rows visible, as on the small layouts
        MenuScreen menu = new MenuScreen(gs, gs.screen, false);
        // The new MenuScreen picks up the changed mode and row count; it is put in place by
        // reflection.
        currentScreen().set(gs, menu);
        Image bar = Image.createImage(GameConfig.resourcePath + "/bar_sel01.png");
        int[] sel = new int[1];
        // The colour of the selection bar is read from its image at (1, 1).
        bar.getRGB(sel, 0, 1, 1, 1, 1, 1);
        Vector rows = rows();
        assertEquals(4, rows.size());
        for (int i = 0; i < 4; i++) {
            keys(Canvas.UP);
            boolean seen = false;
            for (int r = 0; r < 2; r++) {
                // After each Up, the bar colour must appear at x 1 on one of the two visible rows.
                seen |= pixel(1, GameConfig.rowOffsets[r] + 1) == (sel[0] & 0xffffff);
            }
            assertTrue("row " + menu.slot + " highlighted", seen);
        }
    }
}
