/*
 * Runs the purchase and payment pages as one state machine: paintContent draws the page for the
 * integer state field, performAction sends each key to that page's handler, and each handler
 * changes state and requests a repaint so the next paint shows the new page. The constructor picks
 * the first page, fills the menu flag arrays and wraps every message into line arrays before
 * anything is drawn. The SMS route parses a country table into static GameConfig arrays (regions,
 * prices, shortCodes, extraTwo, regionFlags, uniqueRegions). The region menu, sub-region list,
 * price page and SMS send all reach those arrays through tableIndex. Payment codes are typed into
 * inputBuffer2, checked by PaymentCodeVerifier and saved to the record store. Network replies come
 * back through notifyNetworkResult and handleServerCode.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.cybevan.hotdogbundled.exception.MenuException;

// Screen for payment, region selection and payment code entry
final class PurchaseFlowScreen extends AbstractMenuScreen {
   // Digits typed for the payment code
   private StringBuffer inputBuffer2 = new StringBuffer();
   /**
    * Limits how many digits the three entry handlers accept, and drawPageCodeEntry hides the
    * underscore cursor once the limit is reached. submitCode and submitRecord test for a length of
    * exactly 6 on their own, so changing this field alone does not change the length they accept.
    */
   private int maxDigits = 6;

   // Number of rows shown at once on the item menus
   private int DisplayedNumber = GameConfig.visibleMenuItems;

   // Display item selection flags
   private int numOfItems = 9;
   /**
    * Indexes match the slot values keyPressed_main branches on, not screen rows; initItems fills
    * them from the inherited menu flags, and disabled entries are skipped by findSelectableIndex
    * when the cursor moves.
    */
   private boolean itemSelect[] = new boolean[numOfItems];

   // Display option selection flags
   private int numOfOption = 3;
   /**
    * Index 0 is the SMS route, 1 the web code page (state 8) and 2 the WAP page (state 23),
    * matching the optionCursor branches in keyPressed_menu and the painters in drawListRow.
    */
   private boolean optionSelect[] = new boolean[numOfOption];

   // Selected entry of the payment option menu
   private int optionCursor;
   /**
    * While set, the back key on the price page (state 11) only clears this flag and stays on the
    * page instead of leaving it.
    */
   private boolean detailShown;

   // Whether to display payment options
   private boolean showPay;

   /* Whether we paid */
   private boolean paidGame;
   /**
    * Highlighted row of the two-row popup drawn by drawSmsOptions while showPay is set: 0 acts on
    * the region under the cursor, 1 asks the server for the region list.
    */
   private int smsOption;

   // Current selected row on the region menu
   private int cursor = 0;

   // Scroll position for the region menu
   private int scrollPos = 0;

   // Row of the cursor inside the visible part of the region menu
   private int rowOffset = 0;

   // Option to select either yes or no
   private int selectOpt = 0;
   /**
    * First visible row of the sub-region list in state 9; the key handler keeps it at most
    * list.length - lineGap when the list is longer than one page.
    */
   private int listScroll;
   /**
    * Row of the highlight inside the visible window of the sub-region list, from 0 to lineGap - 1;
    * drawAreaList uses it to pick the top arrow.
    */
   private int listCursor;
   /**
    * Index into list of the highlighted sub-region; keyPressed_area copies it into price_index
    * when a choice is made.
    */
   private int listIndex = 0;
   /**
    * Sub-region names (extraTwo values) of every table row that shares the chosen country, rebuilt
    * by keyPressed_country and showRegionDetails before state 9 is entered.
    */
   private String[] list = null;
   private int listCount = 0;
   /**
    * Row of the GameConfig tables for the chosen region; loadPriceText reads its price and note,
    * and confirmPurchase reads its short code. indexOfCountry and findMatchingIndex set it to -1
    * when nothing matches.
    */
   private int tableIndex;
   private int price_index;
   private String alertTitle;
   private String successTitle;
   private String successMessage;
   private String failMessage;
   /**
    * Raw country string from the controller; loadStringArray parses countryName out of its
    * <country> tag.
    */
   private String str2;
   /**
    * Country shown as the first choice in state 6; it comes from the controller's country string
    * or from a saved record, and while null drawMenu paints only the second choice.
    */
   private String countryName;
   /**
    * Five static lines painted by drawDebugLines over every page when showDebugLines is set; each
    * line is drawn only when non-empty.
    */
   public static String debugLine1;
   public static String debugLine2;
   public static String debugLine3;
   public static String debugLine4;
   public static String debugLine5;
   private static boolean showDebugLines = false;
   /**
    * Chooses where back leads from the country choice (state 6) and the price page (state 11): the
    * payment option menu (state 1) when true, the region menu (state 7) when false.
    */
   private boolean returnToMenu = true;
   /**
    * codeScroll is the top line of the wrapped web purchase text in code, shown in state 8 and
    * paged by keyPressed_pick; keyPressed_menu does not reset it, so the page reopens at its last
    * scroll.
    */
   int codeScroll;
   String[] code = null;
   /**
    * Top line and wrapped text of the WAP purchase page (state 23); keyPressed_menu resets the
    * scroll each time that page is opened.
    */
   int subItems3Scroll;
   String[] subItems3 = null;
   /**
    * Top line of list4, the license text shown in state 10 and paged by keyPressed_page.
    */
   int scrollMenuIndex;
   String[] list4 = null;
   /**
    * Top line and wrapped price text of state 11; loadPriceText rebuilds the text and resets the
    * scroll for each chosen region.
    */
   int priceScroll;
   String[] priceArray = null;
   /**
    * Top line and wrapped text of state 21; keyPressed_back resets the scroll before confirmation,
    * so the page starts at the top.
    */
   int subItems2Scroll = 0;
   String[] subItems2 = null;
   /**
    * resultLines points at one of the three arrays below, chosen on every paint of state 25 by
    * paintPaymentResult from the device type; resultScroll pages it.
    */
   int resultScroll = 0;
   String[] resultLines = null;
   String[] sentResultLines = null;
   String[] failedResultLines = null;
   String[] pendingResultLines = null;

   /**
    * Sets the starting state before any key is handled, so the first paint shows either the
    * disclaimer (22) or the splash (24).
    */
   PurchaseFlowScreen(GameScreen screen, Controller controller)
      throws MenuException {
      super(screen, controller);

      // With feature 64 the constructor returns here, before initItems, initOption and loadTexts,
      // so on this path the menu flags and wrapped texts are not filled; only the disclaimer state
      // is set.
      if (Controller.hasFeature((short) 64)) {
         state = 22;
         return;
      }

      // initItems also sets slot, the first highlighted main menu entry, so it runs before any
      // page is painted; loadTexts reads the inherited flags directly and does not depend on it.
      initItems();
      initOption();

      // A default record shows the disclaimer first; any other record goes to the splash.
      if (controller.isRecordDefault()) {
         state = 22;
      }
      else {
         state = 24;
      }

      loadTexts();
   }

   /**
    * Wraps every page text once, using the language index for line breaking, so the painters only
    * index arrays. Which variants load depends on the feature flags checked below, and each later
    * page reads the array loaded for its feature.
    */
   private void loadTexts() {
      // Set the texts of the menu screens
      String menuText = "";
      if (purchaseMenuPurchase) {
         menuText += texts.getMessage((byte) 39) + "\n\n";
      }
      if (purchaseMenuActivate) {
         menuText += texts.getMessage((byte) 40) + "\n\n";
      }
      if (subscriptionValid) {
         menuText += texts.getMessage((byte) 41) + "\n\n";
      }
      if (purchaseMenuDownloads) {
         menuText += texts.getMessage((byte) 42) + "\n\n";
      }
      if (purchaseMenuStart) {
         menuText += texts.getMessage((byte) 70) + "\n\n";
      }
      if (purchaseMenuSubscribe) {
         menuText += texts.getMessage((byte) 69) + "\n\n";
      }
      if (purchaseMenuShare) {
         menuText += texts.getMessage((byte) 44) + "\n\n";
      }
      subscribeItems = GameConfig.wrapText(menuText + texts.getMessage((byte) 51), GameConfig.maxWidth,
            texts.getLanguageIndex());

      // Titles and messages for the alerts raised by submitCode and submitRecord.
      alertTitle = texts.getMessage((byte) 17);
      successTitle = texts.getMessage((byte) 18);
      successMessage = texts.getMessage((byte) 19);
      failMessage = texts.getMessage((byte) 20);

      // load 'About' dialog text
      infoItems = GameConfig.wrapText(texts.getCommand((byte) 15) + "\n\n"
          + texts.getMessage((byte) 13), GameConfig.maxWidth,
          texts.getLanguageIndex());

      // The disclaimer text loads under the same condition that makes the constructor start in
      // state 22, so the disclaimer page has its text whenever it is shown first.
      if (controller.isRecordDefault()) {
         if (Controller.hasFeature((short) 167))
            disclaimerItems = GameConfig.wrapText(texts.getMessage((byte) 46),
                  GameConfig.maxWidth, texts.getLanguageIndex());
         else
            disclaimerItems = GameConfig.wrapText(texts.getMessage((byte) 48),
                  GameConfig.maxWidth, texts.getLanguageIndex());
      }

      // Feature 2 is tested before feature 1, so with both present the second variant (messages
      // 71, 61, 62 and 64) wins.
      if (Controller.hasFeature((short) 2)) {
         subItems2 = GameConfig.wrapText(texts.getMessage((byte) 71), GameConfig.maxWidth, texts.getLanguageIndex());
         // The key is cut into three groups at offsets 6 and 12, so it needs at least 12
         // characters; for example, an 18-character key ABCDEFGHIJKLMNOPQR becomes ABCDEF - GHIJKL
         // - MNOPQR, which replaceFirst then puts where the WEB_PURCHASE_CODE token stands.
         String appKey = HotdogFunc.encodeCode(controller.getCalculator());
         String formattedKey = appKey.substring(0, 6) + " - " + appKey.substring(6, 12) + " - "
               + appKey.substring(12);
         String purchaseText = GameConfig.replaceFirst(texts.getMessage((byte) 61), formattedKey, "WEB_PURCHASE_CODE");

         code = GameConfig.wrapText(purchaseText + texts.getMessage((byte) 62), GameConfig.maxWidth,
               texts.getLanguageIndex());

         subItems3 = GameConfig.wrapText(texts.getMessage((byte) 47) + texts.getMessage((byte) 62),
               GameConfig.maxWidth, texts.getLanguageIndex());
         // aboutItems is assigned only on this branch; keyPressed_main's slot 4 copies it into
         // helpItems.
         aboutItems = GameConfig.wrapText(texts.getMessage((byte) 64), GameConfig.maxWidth,
               texts.getLanguageIndex());
      }
      else if (Controller.hasFeature((short) 1)) {
         // Same shape as the branch above but with messages 38, 14 and 45, and without aboutItems.
         subItems2 = GameConfig.wrapText(texts.getMessage((byte) 38),
            GameConfig.maxWidth, texts.getLanguageIndex());

         String appKey = HotdogFunc.encodeCode(controller.getCalculator());
         String formattedKey = appKey.substring(0, 6) + " - " + appKey.substring(6, 12) + " - "
               + appKey.substring(12);
         String purchaseText = GameConfig.replaceFirst(texts.getMessage((byte) 14), formattedKey, "WEB_PURCHASE_CODE");

         code = GameConfig.wrapText(purchaseText + texts.getMessage((byte) 45),
               GameConfig.maxWidth, texts.getLanguageIndex());

         subItems3 = GameConfig.wrapText(texts.getMessage((byte) 47) + texts.getMessage((byte) 45),
               GameConfig.maxWidth, texts.getLanguageIndex());
      }
      else {
         // Without feature 1 or 2 only the sent-message text is loaded; code and subItems3 stay
         // unassigned on this path.
         subItems2 = GameConfig.wrapText(texts.getMessage((byte) 38), GameConfig.maxWidth, texts.getLanguageIndex());
      }

      // The three result texts for state 25 load only with feature 124; paintPaymentResult picks
      // one of them on every paint and reads its length.
      if (Controller.hasFeature((short) 124)) {
         sentResultLines = GameConfig.wrapText(texts.getMessage((byte) 53), GameConfig.maxWidth,
               texts.getLanguageIndex());
         failedResultLines = GameConfig.wrapText(texts.getMessage((byte) 54), GameConfig.maxWidth,
               texts.getLanguageIndex());
         pendingResultLines = GameConfig.wrapText(texts.getMessage((byte) 55), GameConfig.maxWidth,
               texts.getLanguageIndex());
      }

      // load license agreement text
      list4 = GameConfig.wrapText(
           texts.getMessage((byte) 52), GameConfig.maxWidth,
            texts.getLanguageIndex());

      inputItems = GameConfig.wrapText(
              texts.getMessage((byte) 72), GameConfig.maxWidth,
               texts.getLanguageIndex());

      listItems = GameConfig.wrapText(
              texts.getMessage((byte) 73), GameConfig.maxWidth,
               texts.getLanguageIndex());
   }

   /**
    * Writes each of the nine flags from its inherited menu flag, then puts slot on the first
    * enabled entry so the main menu highlight starts on a visible row.
    */
   private void initItems()
   {
      for (int i = 0; i < itemSelect.length; i++)
         itemSelect[i] = false;

      itemSelect[0] = purchaseMenuPurchase;
      itemSelect[1] = purchaseMenuActivate;
      itemSelect[2] = subscriptionValid;
      itemSelect[3] = purchaseMenuDownloads;
      itemSelect[6] = purchaseMenuShare;
      itemSelect[7] = purchaseMenuHelp;
      itemSelect[8] = purchaseMenuAbout;
      itemSelect[5] = purchaseMenuSubscribe;
      itemSelect[4] = purchaseMenuStart;

      // firstSelectedIndex runs after every flag is written; calling it earlier would see the
      // cleared values.
      slot = firstSelectedIndex(itemSelect);
   }

   /**
    * Copies the three payment route flags so that drawPayOption and keyPressed_menu can skip
    * routes that are switched off.
    */
   private void initOption() {
      for (int i = 0; i < optionSelect.length; i++)
         optionSelect[i] = false;
      optionSelect[0] = smsPaymentOption;
      optionSelect[1] = webPaymentOption;
      optionSelect[2] = wapPaymentOption;
   }

   /**
    * Each case layers the background, then the frame or columns, then the page body, and the soft
    * key labels last, so the labels sit on top. States 2, 3 and 19 draw nothing here.
    */
   final void paintContent(Graphics g) {
      switch (state) {
      // Main menu: the side bar is painted before the banner and the menu rows, as the existing
      // note requires for drawSoftKeys.
      case 0:
         paintBackground(g);
         paintColumns(g);
         paintSideBar(g);  // Do this before drawSoftKeys
         paintBanner(g);
         drawRegionMenu(g);
         GameConfig.drawSoftKeys(g, texts, 5, 2, 0);
         break;

      // Payment route menu (SMS, web or WAP), navigated by keyPressed_menu.
      case 1:
         paintBackground(g);
         paintColumns(g);
         paintSideBar(g);  // Do this before drawSoftKeys
         paintBanner(g);
         drawPayOption(g);
         GameConfig.drawSoftKeys(g, texts, 5, 7, 0);
         break;

      // State 4 pages infoItems through handleScrollKey; state 5 pages subscribeItems through
      // keyPressed_info.
      case 4:
         paintBackground(g);
         paintFrame(g);
         paintInfoList(g);
         GameConfig.drawSoftKeys(g, texts, 0, 7, 0);
         break;

      case 5:
         paintBackground(g);
         paintFrame(g);
         paintSubscribeList(g);
         GameConfig.drawSoftKeys(g, texts, 0, 7, 0);
         break;

      // Country confirmation: the detected country or the second choice, which opens the region
      // list.
      case 6:
         paintBackground(g);
         paintColumns(g);
         paintSideBar(g);
         drawMenu(g);
         GameConfig.drawSoftKeys(g, texts, 5, 11, 0);
         break;

      // Region menu; while showPay is set, the two-row popup is drawn over the bottom rows and the
      // soft key labels change with it.
      case 7:
         paintBackground(g);
         paintColumns(g);
         paintSideBar(g);
         drawOptionMenu(g);
         if (!showPay) {
            GameConfig.drawSoftKeys(g, texts, 6, 11, 0);
            break;
         }
         drawSmsOptions(g);
         GameConfig.drawSoftKeys(g, texts, 0, 7, 0);
         break;

      // Scrolling text pages: 8 is the web purchase code, 9 the sub-region list, 10 the license
      // text, 11 the price.
      case 8:
         paintBackground(g);
         paintFrame(g);
         drawCodeList(g);
         GameConfig.drawSoftKeys(g, texts, 0, 7, 0);
         break;

      case 9:
         paintBackground(g);
         paintColumns(g);
         paintSideBar(g);
         drawAreaList(g);
         GameConfig.drawSoftKeys(g, texts, 5, 11, 0);
         break;

      case 10:
         paintBackground(g);
         paintFrame(g);
         drawPageList(g);
         GameConfig.drawSoftKeys(g, texts, 0, 7, 0);
         break;

      case 11:
         paintBackground(g);
         paintFrame(g);
         drawPrice(g);
         GameConfig.drawSoftKeys(g, texts, 12, 11, 0);
         break;

      case 12:
         paintShareResult(g);
         GameConfig.drawSoftKeys(g, texts, 0, 7, 0);
         break;

      // The three code entry states share one painter; they differ only in the key handler
      // performAction picks (13, 14 or 16).
      case 13:
      case 14:
      case 16:
         paintBackground(g);
         paintFrame(g);
         drawPageCodeEntry(g);
         GameConfig.drawSoftKeys(g, texts, 1, 11, 0);
         break;

      // Shows message 22 or 23, depending on paidGame.
      case 15:
         paintBackground(g);
         paintFrame(g);
         drawPaymentSuccess(g);
         GameConfig.drawSoftKeys(g, texts, 0, 7, 0);
         break;

      case 17:
         paintMessage(g, (byte) 36);
         break;

      case 18:
         paintAbout(g);
         break;

      // Message 4 page whose only exit is the right soft key, which quits the game.
      case 20:
         paintBackground(g);
         paintFrame(g);
         drawWrappedText(g, texts.getMessage((byte) 4), GameConfig.buttonWidth, GameConfig.buttonHeight,
               GameConfig.maxWidth, GameConfig.lineHeight, true, 0);
         GameConfig.drawSoftKeys(g, texts, 0, 2, 0);
         break;

      // Text shown after confirmPurchase sends the purchase message (subItems2).
      case 21:
         paintBackground(g);
         paintFrame(g);
         drawPurchaseSent(g);
         GameConfig.drawSoftKeys(g, texts, 1, 0, 0);
         break;

      case 22:
         paintDisclaimer(g);
         break;

      case 23:
         paintBackground(g);
         paintFrame(g);
         drawWapPurchase(g);
         GameConfig.drawSoftKeys(g, texts, 15, 7, 0);
         break;

      case 24:
         showSplash(g);
         break;

      // Result of the SMS or subscription send from keyPressed_confirm.
      case 25:
         paintBackground(g);
         paintFrame(g);
         paintPaymentResult(g);
         GameConfig.drawSoftKeys(g, texts, 1, 0, 0);
         break;

      // States 26 and 27 paint the same help list and differ only in their key handler.
      case 26:
         paintBackground(g);
         paintFrame(g);
         paintHelpList(g);
         GameConfig.drawSoftKeys(g, texts, 1, 7, 0);
         break;

      case 27:
         paintBackground(g);
         paintFrame(g);
         paintHelpList(g);
         GameConfig.drawSoftKeys(g, texts, 1, 7, 0);
         break;

      case 28:
         paintBackground(g);
         paintFrame(g);
         paintHelpText(g);
         GameConfig.drawSoftKeys(g, texts, 0, 0, 0);
         break;

      case 29:
         paintBackground(g);
         paintFrame(g);
         paintOptionList(g);
         GameConfig.drawSoftKeys(g, texts, 0, 7, 0);
         break;

      // States 30 and 31 are the friend-number entry and its follow-up; their painters and key
      // handlers are inherited.
      case 30:
         paintBackground(g);
         paintFrame(g);
         paintInputDigits(g);
         GameConfig.drawSoftKeys(g, texts, 12, 7, 0);
         break;

      case 31:
         paintBackground(g);
         paintFrame(g);
         paintList(g);
         GameConfig.drawSoftKeys(g, texts, 1, 0, 0);
         break;

      default:
         break;
      }

      // Painted after the page so that the debug strips stay visible on top of it.
      if (showDebugLines) {
         drawDebugLines(g);
      }
   }

   /**
    * Each state maps to one handler; states 12, 15 and 20 are handled inline because they only
    * leave the page, and states 24 and 28 ignore keys here.
    */
   final void performAction(int keyCode) {
      switch (state) {
      case 0:
         keyPressed_main(keyCode);
         return;

      case 1:
         keyPressed_menu(keyCode);
         return;

      case 4:
         handleScrollKey(keyCode);
         return;

      case 5:
         keyPressed_info(keyCode);
         return;

      case 6:
         keyPressed_country(keyCode);
         return;

      case 7:
         keyPressed_region(keyCode);
         return;

      case 8:
         keyPressed_pick(keyCode);
         return;

      case 9:
         keyPressed_area(keyCode);
         return;

      case 10:
         keyPressed_page(keyCode);
         return;

      case 11:
         keyPressed_back(keyCode);
         return;

      case 12:
         // Across the handlers, the right soft key, or '#' while starPoundMode is set, means back;
         // the left soft key, FIRE, or '*' in that mode means select.
         if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
            state = 0;
            navigator.requestRepaint();
         }
         return;

      case 13:
         keyPressed_input_code(keyCode);
         return;

      case 14:
         keyPressed_input(keyCode);
         return;

      case 15:
         if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
            // Clearing paidGame and showPay here makes the region menu reopen without the popup
            // and lets the next result page start from message 22.
            paidGame = false;
            showPay = false;
            state = 7;
            navigator.requestRepaint();
         }
         return;

      case 16:
         keyPressed_input_code2(keyCode);
         return;

      case 17:
         keyPressed_input_code3(keyCode);
         return;

      case 18:
         keyPressed_payment(keyCode);
         return;

      case 20:
         if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
            // State 2 is set before exitGame so that nothing later paints or handles this page.
            state = 2;
            navigator.exitGame();
         }
         return;

      case 21:
         keyPressed_purchaseSent(keyCode);
         return;

      case 22:
         handleDisclaimerKey(keyCode);
         return;

      case 23:
         keyPressed_wapPurchase(keyCode);
         return;

      case 25:
         keyPressed_paymentResult(keyCode);
         return;

      case 26:
         handleSubscriptionInfoKey(keyCode);
         return;

      case 27:
         handleNoLicenseKey(keyCode);
         return;

      case 29:
         handleLicenseErrorKey(keyCode);
         return;

      case 30:
         handleDigitKey(keyCode);
         return;

      case 31:
         handleMessageSentKey(keyCode);
         break;

      default:
         break;
      }
   }

   /**
    * Main menu keys: UP and DOWN move slot among the enabled entries with wrap-around, select acts
    * on slot, and the right key saves the last-use time before exiting.
    */
   private final void keyPressed_main(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         // Each key is recorded: digits 1 to 9 push their value, other keys push 0, and the exit
         // and select keys clear the whole history first.
         clearKeyHistory();
         // The last-use time is stored only when serverTimeMillis differs from
         // RecordData.DEFAULT_TIME; it is the current time in milliseconds, saved at once so that
         // it survives the exit.
         if (GameConfig.serverTimeMillis != RecordData.DEFAULT_TIME) {
            Calendar c = Calendar.getInstance();

            Controller.getRecordStore().setIndex15(c.getTime().getTime());
            Controller.getRecordStore().saveToRecordStore();
         }
         state = 2;
         navigator.exitGame();
      }
      else if (keyCode == Canvas.UP) {
         pushKeyCode((byte) 0);
         // A step of -1 with wrap on moves to the previous enabled entry; from the first enabled
         // entry it wraps to the last.
         slot = findSelectableIndex(itemSelect, slot, -1, true);
         navigator.requestRepaint();
      }
      else if (keyCode == Canvas.DOWN) {
         pushKeyCode((byte) 0);
         slot = findSelectableIndex(itemSelect, slot, 1, true);
         navigator.requestRepaint();
      }
      else if (keyCode == GameConfig.leftSoftKey
            || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         clearKeyHistory();
         // slot holds an itemSelect index, so each branch matches the flag assigned at that index
         // in initItems.
         if (slot == 0) {
            // Feature 3 is tested before feature 252; with neither feature, slot 0 does nothing.
            if (Controller.hasFeature((short) 3)) {
               state = 17;
               navigator.requestRepaint();
            }
            else if (Controller.hasFeature((short) 252)) {
               state = 18;
               navigator.requestRepaint();
            }
         }
         else if (slot == 3) {
            navigator.openCatalog();
         }
         else if (slot == 8) {
            state = 4;
            navigator.requestRepaint();
         }
         else if (slot == 7) {
            state = 5;
            navigator.requestRepaint();
         }
         else if (slot == 2) {
            // State 2 is set first, then the enabled flag and record index 1 are written.
            // GameConfig.reserved is pre-incremented, so index 0 stores the new count (2 when it
            // was 1), and the record is saved before the screen closes.
            state = 2;
            HotdogFunc.setEnabled(true);
            Controller.getRecordStore().setIndex1(true);
            Controller.getRecordStore().setIndex0(++GameConfig.reserved);
            Controller.getRecordStore().saveToRecordStore();
            navigator.closeCurrentScreen();
         }
         else if (slot == 6) {
            if (Controller.getPlatform() != 7 && !Controller.hasFeature((short) 64)) {
               // On platforms 1 to 3, a loading screen is shown only when the address check
               // passes; otherwise the friend's number entry opens, to share by SMS.
               if (Controller.getPlatform() >= 1 && Controller.getPlatform() <= 3
                     && !HotdogFunc.getBluetoothAddress2().equals("000000000000BAD")) {
                  controller.showLoading();
               }
               else {
                  state = 30;
                  navigator.requestRepaint();
               }
            }
            else {
               state = 30;
               navigator.requestRepaint();
            }
         }
         else if (slot == 1) {
            // Opens code entry in state 16, whose back key returns to this menu.
            state = 16;
            navigator.requestRepaint();
         }
         else if (slot == 5) {
            // The help text is messages 57 and 58, then 59, each pair separated by a blank line.
            // Each replaceFirst swaps one SUBSCRIPTION_DATE token for defaultMargin as text, so up
            // to two tokens are filled; with defaultMargin 5, both become 5.
            String tip = texts.getMessage((byte) 57) + "\n\n" + texts.getMessage((byte) 58);
            helpItems = GameConfig.wrapText(GameConfig.replaceFirst(GameConfig.replaceFirst(
                  tip + "\n\n" + texts.getMessage((byte) 59),
                  GameConfig.defaultMargin + "", "SUBSCRIPTION_DATE"),
                  GameConfig.defaultMargin + "", "SUBSCRIPTION_DATE"), GameConfig.maxWidth,
                  texts.getLanguageIndex());
            state = 26;
            navigator.requestRepaint();
         }
         else if (slot == 4) {
            // state 27 pages msg 64 with the help list's keys (handleNoLicenseKey)
            helpItems = aboutItems;
            // helpPage is reset so that the page opens at its top.
            helpPage = 0;
            handleSubscriptionResult(trialCheckId, 1);
         }
      }
      else if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
         // KEY_NUM1 to KEY_NUM9 are the consecutive codes 49 to 57, so subtracting KEY_NUM0 gives
         // the digit value 1 to 9.
         pushKeyCode((byte) (keyCode - Canvas.KEY_NUM0));
      }
      else {
         pushKeyCode((byte) 0);
      }
   }

   private final void keyPressed_info(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         state = 0;
         navigator.requestRepaint();
      } else if (keyCode == Canvas.UP) {
         if (subscribePage > 0) {
            subscribePage--;
            navigator.requestRepaint();
         }
      } else if (keyCode == Canvas.DOWN && subscribePage + GameConfig.linesPerPage < subscribeItems.length) {
         subscribePage++;
         navigator.requestRepaint();
      }
   }

   /**
    * State 8 handler: back returns to the payment route menu, and UP and DOWN page the wrapped
    * code text with the same bound as keyPressed_info.
    */
   private final void keyPressed_pick(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         state = 1;
         navigator.requestRepaint();
      } else if (keyCode == Canvas.UP) {
         if (codeScroll > 0) {
            codeScroll--;
            navigator.requestRepaint();
         }
      } else if (keyCode == Canvas.DOWN && codeScroll + GameConfig.linesPerPage < code.length) {
         codeScroll++;
         navigator.requestRepaint();
      }
   }

   /**
    * State 14 entry: digits append up to maxDigits, LEFT deletes the last digit, back clears the
    * buffer and returns to the code page, and select submits.
    */
   private final void keyPressed_input(int keyCode) {
      if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
         if (inputBuffer2.length() < maxDigits) {
            // StringBuffer.append(int) adds the decimal digit, so KEY_NUM7 adds the character 7.
            inputBuffer2.append(keyCode - Canvas.KEY_NUM0);
            navigator.requestRepaint();
         }
      } else if (keyCode == Canvas.LEFT) {
         if (inputBuffer2.length() > 0) {
            inputBuffer2.deleteCharAt(inputBuffer2.length() - 1);
            navigator.requestRepaint();
         }
      } else if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         // The buffer is cleared on leaving, so the next entry starts empty.
         state = 8;
         inputBuffer2.delete(0, inputBuffer2.length());
         navigator.requestRepaint();
      } else if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         // On a wrong length, submitCode moves to state 16 rather than staying in 14.
         submitCode();
      }
   }

   /**
    * WAP page: select hands over to navigator.openPayment without changing state, and back clears
    * the code buffer and returns to the route menu.
    */
   private final void keyPressed_wapPurchase(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         state = 1;
         inputBuffer2.delete(0, inputBuffer2.length());
         navigator.requestRepaint();
      } else if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         navigator.openPayment();
      } else if (keyCode == Canvas.UP) {
         if (subItems3Scroll > 0) {
            subItems3Scroll--;
            navigator.requestRepaint();
         }
      } else if (keyCode == Canvas.DOWN && subItems3Scroll + GameConfig.linesPerPage < subItems3.length) {
         subItems3Scroll++;
         navigator.requestRepaint();
      }
   }

   /**
    * State 18 is reached from the main menu's slot 0 and from the price page's select key; feature
    * 3 is tested before 252, the same order keyPressed_main uses.
    */
   private final void keyPressed_payment(int keyCode) {
      if (Controller.hasFeature((short) 3)) {
         keyPressed_confirm3(keyCode);
      }
      else if (Controller.hasFeature((short) 252)) {
         keyPressed_confirm(keyCode);
      }
   }

   /**
    * Back returns to the price page; select calls confirmPurchase, which moves from state 18 to
    * 21.
    */
   private final void keyPressed_confirm3(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         state = 11;
         navigator.requestRepaint();
      }
      else if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         confirmPurchase();
      }
   }

   /**
    * Back returns to the main menu. Select sends with feature 32, or feature 92 when 32 is absent,
    * and does nothing with neither.
    */
   private final void keyPressed_confirm(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         state = 0;
         navigator.requestRepaint();
      }
      else if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         if (Controller.hasFeature((short) 32)) {
            try {
               // The boolean returned by sendRegionSms is not checked; state 25 follows whenever
               // no MenuException is thrown, and that exception leads back to the main menu.
               sendRegionSms((byte) 1);
               state = 25;
               navigator.requestRepaint();
            } catch (MenuException e) {
               System.out.println(e.toString());
               state = 0;
               navigator.requestRepaint();
            }
         }
         else if (Controller.hasFeature((short) 92)) {
            // verifyCode passes its second argument first to sendSms, so the code is given to
            // sendSms before the token.
            verifyCode(GameConfig.subscriptionToken, GameConfig.subscriptionCode);
            state = 25;
            navigator.requestRepaint();
         }
      }
   }

   /**
    * Message 36 page: select opens code entry in state 16, and back returns to the route menu.
    */
   private final void keyPressed_input_code3(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         state = 1;
         navigator.requestRepaint();
      }
      else if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         state = 16;
         navigator.requestRepaint();
      }
   }

   /**
    * Route menu: back goes to the main menu with feature 1 or to state 26 with feature 2, and only
    * repaints with neither.
    */
   private final void keyPressed_menu(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         if (Controller.hasFeature((short) 1))
            state = 0;
         else if (Controller.hasFeature((short) 2))
            state = 26;
         navigator.requestRepaint();
      }
      else if (keyCode == GameConfig.leftSoftKey
            || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         // SMS route, in three steps: if the controller's country string yields a country, parse
         // the table and ask to confirm it (state 6); else, if the saved record gives a region,
         // ask the same; otherwise parse the table and open the full region menu.
         if (optionCursor == 0) {
            Hashtable countryCodeTable = navigator.screen.getCountryTable();
            str2 = controller.getCountry();

            if (str2 != null) {
               // loadStringArray succeeds only when <country> appears after the first character,
               // so a string that starts with that tag falls through to the saved record.
               if (loadStringArray(str2, countryCodeTable.elements(), countryCodeTable.size())) {
                  tableIndex = indexOfCountry(countryName, 0);
                  state = 6;
               }
               else if (importRecord(Controller.getRecordStore().getIndex9())) {
                  state = 6;
               }
               else {
                  // The region menu opens at its top with the popup hidden; cursor, scrollPos and
                  // rowOffset must be reset together because the menu reads their sum.
                  loadRegionTable(countryCodeTable.elements(), countryCodeTable.size());
                  showPay = false;
                  scrollPos = 0;
                  cursor = 0;
                  rowOffset = 0;
                  state = 7;
               }
            }
            else {
               loadRegionTable(countryCodeTable.elements(), countryCodeTable.size());
               showPay = false;
               scrollPos = 0;
               cursor = 0;
               rowOffset = 0;
               state = 7;
            }
         } else if (optionCursor == 1) {
            state = 8;
         } else if (optionCursor == 2) {
            subItems3Scroll = 0;
            state = 23;
         }
         navigator.requestRepaint();
      } else if (keyCode == Canvas.UP) {
         optionCursor = findSelectableIndex(optionSelect, optionCursor, -1, true);
         navigator.requestRepaint();
      } else if (keyCode == Canvas.DOWN) {
         optionCursor = findSelectableIndex(optionSelect, optionCursor, 1, true);
         navigator.requestRepaint();
      }
   }

   /**
    * License page: back returns to the region menu with the popup closed, and UP and DOWN page
    * list4 within its length.
    */
   private final void keyPressed_page(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         state = 7;
         showPay = false;
         navigator.requestRepaint();
      }
      else if (keyCode == Canvas.UP) {
         if (scrollMenuIndex > 0) {
            scrollMenuIndex--;
            navigator.requestRepaint();
         }
      } else if (keyCode == Canvas.DOWN && scrollMenuIndex + GameConfig.linesPerPage < list4.length) {
         scrollMenuIndex++;
         navigator.requestRepaint();
      }
   }

   /**
    * Price page: back first closes the detail view if shown, then leaves by returnToMenu; select
    * goes to state 18 with the sent-text scroll reset.
    */
   private final void keyPressed_back(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         if (detailShown) {
            detailShown = false;
            navigator.requestRepaint();
            return;
         }
         if (returnToMenu) {
            state = 1;
            cursor = 0;
            // Resetting cursor and selectOpt makes the route menu and the country choice start at
            // their first rows next time.
            selectOpt = 0;
         } else {
            state = 7;
            showPay = false;
         }
         navigator.requestRepaint();
      } else if (keyCode == GameConfig.leftSoftKey
            || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         subItems2Scroll = 0;
         state = 18;
         navigator.requestRepaint();
      }
      else if (keyCode == Canvas.UP) {
         if (priceScroll > 0) {
            priceScroll--;
            navigator.requestRepaint();
         }
      }
      else if (keyCode == Canvas.DOWN && priceScroll + GameConfig.linesPerPage < priceArray.length) {
         priceScroll++;
         navigator.requestRepaint();
      }
   }

   /**
    * State 21 has no back key; select returns to the main menu with feature 2 or to the route menu
    * otherwise.
    */
   private final void keyPressed_purchaseSent(int keyCode) {
      if (keyCode == GameConfig.leftSoftKey
            || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         if (Controller.hasFeature((short) 2)) {
            state = 0;
         } else {
            state = 1;
         }
         navigator.requestRepaint();
      } else if (keyCode == Canvas.UP) {
         if (subItems2Scroll > 0) {
            subItems2Scroll--;
            navigator.requestRepaint();
         }
      } else if (keyCode == Canvas.DOWN && subItems2Scroll + GameConfig.linesPerPage < subItems2.length) {
         subItems2Scroll++;
         navigator.requestRepaint();
      }
   }

   /**
    * Select returns to the main menu when the device type is MODE_RESERVED and switches to the
    * menu for MODE_QQ; for other types it does nothing, leaving that page to the refresh timer
    * started in paintPaymentResult.
    */
   private final void keyPressed_paymentResult(int keyCode) {
      if (keyCode == GameConfig.leftSoftKey
            || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         if (BundledMIDlet.getDeviceType() == BundledMIDlet.MODE_RESERVED) {
            state = 0;
            navigator.requestRepaint();
         } else if (BundledMIDlet.getDeviceType() == BundledMIDlet.MODE_QQ) {
            try {
               navigator.switchToMenu();
            } catch (MenuException e) {
               System.err.println(e.getMessage());
            }
         }
      } else if (keyCode == Canvas.UP) {
         if (resultScroll > 0) {
            resultScroll--;
            navigator.requestRepaint();
         }
      } else if (keyCode == Canvas.DOWN && resultScroll + GameConfig.linesPerPage < resultLines.length) {
         resultScroll++;
         navigator.requestRepaint();
      }
   }

   /**
    * State 13 entry, like state 14 except that back returns to the price page; submitRecord does
    * not change state itself, so the explicit repaint follows it.
    */
   private final void keyPressed_input_code(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         state = 11;
         inputBuffer2.delete(0, inputBuffer2.length());
         navigator.requestRepaint();
      } else if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
         if (inputBuffer2.length() < maxDigits) {
            inputBuffer2.append(keyCode - Canvas.KEY_NUM0);
            navigator.requestRepaint();
         }
      } else if (keyCode == Canvas.LEFT) {
         if (inputBuffer2.length() > 0) {
            inputBuffer2.deleteCharAt(inputBuffer2.length() - 1);
            navigator.requestRepaint();
         }
      } else if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         submitRecord();
         navigator.requestRepaint();
      }
   }

   /**
    * Country choice: selectOpt 0 takes the detected country, and 1 opens the full region menu from
    * its top.
    */
   private final void keyPressed_country(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         if (returnToMenu) {
            state = 1;
         } else {
            state = 7;
         }
         selectOpt = 0;
         navigator.requestRepaint();
      }
      else if (keyCode == GameConfig.leftSoftKey || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         if (selectOpt == 0) {
            tableIndex = indexOfCountry(countryName, 0);
            // A flag of 0 means the country has a single table row, so its price opens directly;
            // otherwise the sub-region list is built and shown.
            if (GameConfig.regionFlags[tableIndex] == 0) {
               loadPriceText();
               state = 11;
               navigator.requestRepaint();
               return;
            }
            // collect the sub-regions of the country
            list = null;
            // Two passes size the array exactly: for regions A, B, A with tableIndex 0, the first
            // pass counts 2 and the second fills list with extraTwo[0] and extraTwo[2].
            listCount = 0;
            for (int i = 0; i < GameConfig.regions.length; i++)
               if (GameConfig.regions[tableIndex].equals(GameConfig.regions[i]))
                  listCount++;
            list = new String[listCount];
            listCount = 0;
            for (int i = 0; i < GameConfig.regions.length; i++)
               if (GameConfig.regions[tableIndex].equals(GameConfig.regions[i]))
                  list[listCount++] = GameConfig.extraTwo[i];
            state = 9;
            navigator.requestRepaint();
         }
         else if (selectOpt == 1) {
            showPay = false;
            scrollPos = 0;
            cursor = 0;
            rowOffset = 0;
            state = 7;
            navigator.requestRepaint();
         }
      }
      else if (keyCode == Canvas.UP || keyCode == Canvas.DOWN) {
         // With two choices, UP and DOWN both just toggle between 0 and 1.
         selectOpt = (selectOpt + 1) % 2;
         navigator.requestRepaint();
      }
   }

   /**
    * Acts on the region under the highlight, whose index is scrollPos + rowOffset; the region key
    * handlers keep this sum equal to cursor.
    */
   private final void showRegionDetails() {
      tableIndex = indexOfCountry(GameConfig.uniqueRegions[scrollPos + rowOffset], 0);
      if (GameConfig.regionFlags[tableIndex] == 0) {
         loadPriceText();
         state = 11;
         navigator.requestRepaint();
         return;
      }
      // collect the sub-regions of the country
      list = null;
      listCount = 0;
      for (int i = 0; i < GameConfig.regions.length; i++)
         if (GameConfig.regions[tableIndex].equals(GameConfig.regions[i]))
            listCount++;
      list = new String[listCount];
      listCount = 0;
      for (int i = 0; i < GameConfig.regions.length; i++)
         if (GameConfig.regions[tableIndex].equals(GameConfig.regions[i]))
            list[listCount++] = GameConfig.extraTwo[i];

      state = 9;
      navigator.requestRepaint();
   }

   /**
    * Resets the popup choice and the menu position, shows state 15 while the request is out, then
    * asks the controller for the region with command 1, which notifyNetworkResult handles.
    */
   private final void requestRegionList() {
      smsOption = 0;
      cursor = 0;
      scrollPos = 0;
      rowOffset = 0;
      state = 15;
      requestRegion(navigator.screen);
      navigator.requestRepaint();
   }

   // The region menu ends with "other" and "back" after the regions
   private final void handleRegionChoice(byte itemCount, byte position) {
      if (itemCount - 2 > position) {
         showRegionDetails();
         return;
      }
      if (itemCount - 2 == position) {
         requestRegionList();
         return;
      }
      if (itemCount - 1 == position) {
         state = 10;
         navigator.requestRepaint();
      }
   }

   /**
    * Region menu keys. While the popup is hidden, the left key only opens it, and FIRE acts on the
    * cursor at once. Back closes the popup first and otherwise returns to the route menu.
    */
   private final void keyPressed_region(int keyCode) {
      // The two extra positions after the regions are the entries handleRegionChoice treats
      // separately.
      int itemCount = GameConfig.uniqueRegions.length + 2;
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         if (showPay) {
            showPay = false;
         } else {
            state = 1;
            cursor = 0;
         }
      }
      else if (keyCode == GameConfig.leftSoftKey || (starPoundMode && keyCode == '*')) {
         if (showPay) {
            if (smsOption == 0) {
               handleRegionChoice((byte) itemCount, (byte) cursor);
            } else if (smsOption == 1) {
               requestRegionList();
            }
            return;
         }
         showPay = true;
      }
      else if (keyCode == Canvas.FIRE) {
         if (!showPay) {
            handleRegionChoice((byte) itemCount, (byte) cursor);
         } else if (smsOption == 0) {
            handleRegionChoice((byte) itemCount, (byte) cursor);
         } else if (smsOption == 1) {
            requestRegionList();
         }
         return;
      }
      else if (keyCode == Canvas.UP) {
         if (!showPay) {
            // Adding itemCount before the modulo keeps the result non-negative, so UP from 0 wraps
            // to the last position. With lineGap 4 and itemCount 7, that sets rowOffset 3 and
            // scrollPos 3, so the highlight sits on row 6.
            cursor = (cursor - 1 + itemCount) % itemCount;
            // rowOffset is clamped to lineGap - 1, which keeps the highlight within the visible
            // rows.
            if (cursor < GameConfig.lineGap - 1) {
               rowOffset = cursor;
            } else {
               rowOffset = GameConfig.lineGap - 1;
            }
            if (cursor == itemCount - 1) {
               if (itemCount - GameConfig.lineGap >= 0) {
                  scrollPos = itemCount - GameConfig.lineGap;
               }
            } else if (cursor >= GameConfig.lineGap - 1 && scrollPos - 1 >= 0) {
               scrollPos--;
            }
         } else {
            // In the popup, UP and DOWN both toggle between its two rows.
            smsOption = (smsOption + 1) % 2;
            navigator.requestRepaint();
            System.err.println("smsOption=" + smsOption);
         }
      }
      else if (keyCode == Canvas.DOWN) {
         if (!showPay) {
            // Moving down past the window scrolls it: with lineGap 4, cursor 5 gives rowOffset 3
            // and scrollPos 2. Wrapping to 0 resets scrollPos so the first row shows again.
            cursor = (cursor + 1) % itemCount;
            if (cursor < GameConfig.lineGap - 1) {
               rowOffset = cursor;
            } else {
               rowOffset = GameConfig.lineGap - 1;
            }
            if (cursor == 0) {
               scrollPos = 0;
            }
            if (cursor >= GameConfig.lineGap) {
               scrollPos = cursor - GameConfig.lineGap + 1;
            }
         } else {
            smsOption = (smsOption + 1) % 2;
            navigator.requestRepaint();
            System.err.println("smsOption=" + smsOption);
         }
      }
      else {
         // Keys not handled here return without a repaint.
         return;
      }
      navigator.requestRepaint();
   }

   /**
    * Sub-region list: back returns to the region menu, select opens the price for the chosen
    * sub-region, and UP and DOWN move the highlight with the same window logic as the region menu,
    * using list.length.
    */
   private final void keyPressed_area(int keyCode) {
      if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         showPay = false;
         state = 7;
         listCursor = 0;
         listIndex = 0;
         listScroll = 0;
      }
      else if (keyCode == GameConfig.leftSoftKey
            || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         // listIndex is the chosen row of the country's sub-region list
         price_index = listIndex;
         // findMatchingIndex turns the country row and the chosen sub-region name into that
         // sub-region's own table row, or -1.
         tableIndex = findMatchingIndex(tableIndex, price_index);
         loadPriceText();
         state = 11;
         // The list position is reset on both exits, so the next list opens at its top.
         listCursor = 0;
         listIndex = 0;
         listScroll = 0;
      }
      else if (keyCode == Canvas.UP) {
         // Adding list.length keeps the index non-negative, so UP from the first row wraps to the
         // last row.
         listIndex = (listIndex - 1 + list.length) % list.length;

         if (listIndex < GameConfig.lineGap - 1) {
            listCursor = listIndex;
         }
         else {
            listCursor = GameConfig.lineGap - 1;
         }

         if (listIndex == list.length - 1) {
            if (list.length - GameConfig.lineGap >= 0)
               listScroll = list.length - GameConfig.lineGap;
         } else if (listIndex >= GameConfig.lineGap - 1 && listScroll - 1 >= 0) {
            listScroll--;
         }
      }
      else if (keyCode == Canvas.DOWN) {
         listIndex = (listIndex + 1) % list.length;

         if (listIndex < GameConfig.lineGap - 1) {
            listCursor = listIndex;
         }
         else {
            listCursor = GameConfig.lineGap - 1;
         }

         if (listIndex < GameConfig.lineGap) {
            listScroll = 0;
         }
         // For a listIndex at or past lineGap, the last lineGap rows up to it are shown: with
         // lineGap 4 and listIndex 6, listScroll is 3.
         if (listIndex >= GameConfig.lineGap)
            listScroll = listIndex - GameConfig.lineGap + 1;
      }
      else {
         return;
      }
      navigator.requestRepaint();
   }

   /**
    * Paints DisplayedNumber main menu rows starting at numStart, stepping through enabled entries
    * with wrap off, and picks the arrow by where slot stands.
    */
   private void drawRegionMenu(Graphics g) {
      Controller.logDebug("totalNum=" + countSelected(itemSelect) + "\tmaxNum=" + DisplayedNumber + "\tcc=" + slot);
      int numStart;
      // The start bound is the index findSelectableIndex returns for a step of -DisplayedNumber
      // from 0 with wrap on; a slot at or below it starts the window at slot, and a higher slot
      // starts it at the bound.
      if (slot <= findSelectableIndex(itemSelect, 0, -1 * DisplayedNumber, true)) {
         numStart = slot;
      } else {
         numStart = findSelectableIndex(itemSelect, 0, -1 * DisplayedNumber, true);
      }

      int cip = numStart;

      Controller.logDebug("firstItemPos=" + numStart + "\tcurrentItemPos = " + cip);
      for (int i = 0; i < DisplayedNumber; i++) {
         short x = GameConfig.columnOffsets[i];
         paintButtonSet(g, slot == cip, x, i, cip);
         Controller.logDebug("cc=" + slot + "\tpi=" + i + "\tcip=" + cip);
         cip = findSelectableIndex(itemSelect, cip, 1, false);
      }
      Controller.logDebug("");
      // The arrow is 0 on the first enabled entry, 1 on the entry one step back from index 0 with
      // wrap on, and 2 elsewhere.
      if (slot == firstSelectedIndex(itemSelect))
         drawScrollArrow(g, 0);
      else if (slot == findSelectableIndex(itemSelect, 0, -1, true))
         drawScrollArrow(g, 1);
      else
         drawScrollArrow(g, 2);
      // debugMode is switched off after every paint of this menu.
      GameCanvas.debugMode = false;
   }

   /**
    * Paints the enabled payment routes: when fewer than DisplayedNumber are enabled, the window
    * starts at the first one; otherwise it follows optionCursor up to the same kind of bound
    * drawRegionMenu uses.
    */
   private void drawPayOption(Graphics g) {
      int md = countSelected(optionSelect);
      int numStart;

      if (md < DisplayedNumber) {
         numStart = firstSelectedIndex(optionSelect);
      } else {
         int last = findSelectableIndex(optionSelect, 0, -1 * DisplayedNumber, true);
         numStart = optionCursor <= last ? optionCursor : last;
      }

      int cip = numStart;
      Controller.logDebug("firstItemPos=" + numStart + "\tcurrentItemPos = " + cip);
      // max = min(enabled count, DisplayedNumber), so the loop paints no rows for routes that are
      // switched off.
      int max = md;
      if (md > DisplayedNumber) {
         max = DisplayedNumber;
      }
      for (int i = 0; i < max; i++) {
         drawListRow(g, i, cip);
         Controller.logDebug("cc=" + optionCursor + "\tpi=" + i + "\tcip=" + cip);
         cip = findSelectableIndex(optionSelect, cip, 1, false);
      }
      // The bottom arrow is chosen when optionCursor equals the enabled count minus one.
      if (optionCursor == 0)
         drawScrollArrow(g, 0);
      else if (optionCursor == md - 1)
         drawScrollArrow(g, 1);
      else
         drawScrollArrow(g, 2);

      GameCanvas.debugMode = false;
   }

   /**
    * Maps a route index to its button painter and highlights it when optionCursor equals that
    * index; other values draw nothing.
    */
   private final void drawListRow(Graphics g, int i, int item) {
      short x = GameConfig.columnOffsets[i];
      switch (item) {
      case 0:
         paintSmsPaymentButton(g, optionCursor == 0, x, i);
         return;

      case 1:
         paintWebPaymentButton(g, optionCursor == 1, x, i);
         return;

      case 2:
         paintWapPaymentButton(g, optionCursor == 2, x, i);
         break;

      default:
         break;
      }
   }

   /**
    * Draws up to one page of code from codeScroll, each line lineHeight below the last, with
    * anchor 20 (TOP|LEFT); the text is white when the feature is on and black otherwise.
    */
   private final void drawCodeList(Graphics g) {
      int max;
      if (GameConfig.linesPerPage > code.length) {
         max = code.length;
      } else {
         max = GameConfig.linesPerPage;
      }
      int color;
      if (Controller.isFeatureEnabled()) {
         color = 0xffffff;
      } else {
         color = 0;
      }
      for (int i = 0; i < max; i++) {
         if (codeScroll + i >= code.length)
            return;
         drawText(g, code[i + codeScroll], GameConfig.buttonWidth,
               GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
      }
      // Arrows appear only when the text is longer than one page: with 12 lines and linesPerPage
      // 5, a scroll of 7 gives the bottom arrow 1, a scroll of 0 gives 0, and any other scroll
      // gives 2.
      if (GameConfig.linesPerPage < code.length) {
         if (codeScroll + GameConfig.linesPerPage == code.length)
            drawScrollArrow(g, 1);
         else if (codeScroll == 0)
            drawScrollArrow(g, 0);
         else
            drawScrollArrow(g, 2);
      }
   }

   /**
    * Same layout and arrow rules as drawCodeList, for subItems3 and subItems3Scroll.
    */
   private final void drawWapPurchase(Graphics g) {
      int max;
      if (GameConfig.linesPerPage > subItems3.length) {
         max = subItems3.length;
      } else {
         max = GameConfig.linesPerPage;
      }
      int color;
      if (Controller.isFeatureEnabled()) {
         color = 0xffffff;
      } else {
         color = 0;
      }
      for (int i = 0; i < max; i++) {
         if (subItems3Scroll + i >= subItems3.length)
            return;
         drawText(g, subItems3[i + subItems3Scroll], GameConfig.buttonWidth,
               GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
      }
      if (GameConfig.linesPerPage < subItems3.length) {
         if (subItems3Scroll + GameConfig.linesPerPage == subItems3.length)
            drawScrollArrow(g, 1);
         else if (subItems3Scroll == 0)
            drawScrollArrow(g, 0);
         else
            drawScrollArrow(g, 2);
      }
   }

   /**
    * Same layout and arrow rules as drawCodeList, for the license text list4 and scrollMenuIndex.
    */
   private final void drawPageList(Graphics g) {
      int max;
      if (GameConfig.linesPerPage > list4.length) {
         max = list4.length;
      } else {
         max = GameConfig.linesPerPage;
      }
      int color;
      if (Controller.isFeatureEnabled()) {
         color = 0xffffff;
      } else {
         color = 0;
      }
      for (int i = 0; i < max; i++) {
         if (scrollMenuIndex + i >= list4.length)
            return;
         drawText(g, list4[i + scrollMenuIndex], GameConfig.buttonWidth,
               GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
      }
      if (GameConfig.linesPerPage < list4.length) {
         if (scrollMenuIndex + GameConfig.linesPerPage == list4.length)
            drawScrollArrow(g, 1);
         else if (scrollMenuIndex == 0)
            drawScrollArrow(g, 0);
         else
            drawScrollArrow(g, 2);
      }
   }

   /**
    * Same layout and arrow rules as drawCodeList, for the price text and priceScroll.
    */
   private final void drawPrice(Graphics g) {
      int max;
      if (GameConfig.linesPerPage > priceArray.length) {
         max = priceArray.length;
      } else {
         max = GameConfig.linesPerPage;
      }
      int color;
      if (Controller.isFeatureEnabled()) {
         color = 0xffffff;
      } else {
         color = 0;
      }
      for (int i = 0; i < max; i++) {
         if (priceScroll + i >= priceArray.length)
            return;
         drawText(g, priceArray[i + priceScroll], GameConfig.buttonWidth,
               GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
      }
      if (GameConfig.linesPerPage < priceArray.length) {
         if (priceScroll + GameConfig.linesPerPage == priceArray.length)
            drawScrollArrow(g, 1);
         else if (priceScroll == 0)
            drawScrollArrow(g, 0);
         else
            drawScrollArrow(g, 2);
      }
   }

   /**
    * Same layout and arrow rules as drawCodeList, for subItems2 and subItems2Scroll.
    */
   private final void drawPurchaseSent(Graphics g) {
      int max;
      if (GameConfig.linesPerPage > subItems2.length) {
         max = subItems2.length;
      } else {
         max = GameConfig.linesPerPage;
      }
      int color;
      if (Controller.isFeatureEnabled()) {
         color = 0xffffff;
      } else {
         color = 0;
      }
      for (int i = 0; i < max; i++) {
         if (subItems2Scroll + i >= subItems2.length)
            return;
         drawText(g, subItems2[i + subItems2Scroll], GameConfig.buttonWidth,
               GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
      }
      if (GameConfig.linesPerPage < subItems2.length) {
         if (subItems2Scroll + GameConfig.linesPerPage == subItems2.length)
            drawScrollArrow(g, 1);
         else if (subItems2Scroll == 0)
            drawScrollArrow(g, 0);
         else
            drawScrollArrow(g, 2);
      }
   }

   /**
    * Picks resultLines on each paint from the device type (MODE_QQ gives the sent text,
    * MODE_RESERVED the failed text, anything else the pending text), then draws the arrow and one
    * page of lines.
    */
   private final void paintPaymentResult(Graphics g) {
      int color;
      if (Controller.isFeatureEnabled()) {
         color = 0xffffff;
      } else {
         color = 0;
      }
      byte sendMode;
      if ((sendMode = BundledMIDlet.getDeviceType()) == BundledMIDlet.MODE_QQ) {
         resultLines = sentResultLines;
      } else if (sendMode == BundledMIDlet.MODE_RESERVED) {
         resultLines = failedResultLines;
      } else {
         resultLines = pendingResultLines;
      }
      if (GameConfig.linesPerPage < resultLines.length) {
         if (resultScroll + GameConfig.linesPerPage == resultLines.length)
            drawScrollArrow(g, 1);
         else if (resultScroll == 0)
            drawScrollArrow(g, 0);
         else
            drawScrollArrow(g, 2);
      }
      g.setColor(255, 255, 255);
      for (int i = 0; i < GameConfig.linesPerPage && resultScroll + i < resultLines.length; i++) {
         // lines ending with the back command are centred
         if (resultLines[resultScroll + i].endsWith(texts.getCommand((byte) 14))) {
            drawText(g, resultLines[resultScroll + i], GameConfig.getScreenWidth() / 2 + GameConfig.buttonWidth / 2,
                  GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
         }
         else {
            drawText(g, resultLines[resultScroll + i], GameConfig.buttonWidth,
                  GameConfig.buttonHeight + i * GameConfig.lineHeight, 20, color);
         }
      }
      g.setColor(0, 0, 0);
      // Under MODE_REFRESH, each paint schedules a one-shot timer that sets state 25 and repaints
      // 100 ms later. That repaint schedules the next timer, so the page is redrawn about every
      // 100 ms while the type stays MODE_REFRESH; each timer cancels itself after running.
      if (sendMode == BundledMIDlet.MODE_REFRESH) {
         // switch back to this page shortly after drawing it
         final Timer timer = new Timer();
         timer.schedule(new TimerTask() {
            public final void run() {
               PurchaseFlowScreen.this.state = 25;
               navigator.requestRepaint();
               timer.cancel();
            }
         }, 100L);
      }
   }

   /**
    * Wraps message 21 on every paint, then draws the typed digits on the line below it, centred in
    * the text area.
    */
   private final void drawPageCodeEntry(Graphics g) {
      String[] lines = GameConfig.wrapText(texts.getMessage((byte) 21), GameConfig.maxWidth, texts.getLanguageIndex());
      int color;
      if (Controller.isFeatureEnabled()) {
         color = 0xffffff;
      } else {
         color = 0;
      }
      int len;
      for (len = 0; len < lines.length; len++) {
         drawText(g, lines[len], GameConfig.buttonWidth, GameConfig.buttonHeight + len * GameConfig.lineHeight,
               20, color);
      }

      String temp = inputBuffer2.toString();
      // x assumes every digit is zeroCharWidth wide: with width 6 and 4 digits, x is 24, so the
      // digits start 12 pixels left of the centre and the underscore is drawn 12 pixels right of
      // it, 2 pixels higher.
      int x = temp.length() * GameConfig.zeroCharWidth;
      drawText(g, temp, GameConfig.getScreenWidth() / 2 + GameConfig.buttonWidth / 2 - x / 2,
            GameConfig.buttonHeight + len * GameConfig.lineHeight, 20, color);

      if (inputBuffer2.length() < maxDigits) {
         drawText(g, "_", GameConfig.getScreenWidth() / 2 + GameConfig.buttonWidth / 2 + x / 2,
               GameConfig.buttonHeight + len * GameConfig.lineHeight - 2, 20, color);
      }
   }

   /**
    * Draws the popup as a grey band of two rows above the last line, with a highlight on row 0 or
    * 1 from smsOption. For example, with height 320 and lineHeight 20, the band starts at y 260,
    * row 0 is at 260 and row 1 at 280.
    */
   private final void drawSmsOptions(Graphics g) {
      byte len = GameConfig.lineHeight;
      int selectedY = smsOption == 0 ? GameConfig.getScreenHeight() - len * 3 : GameConfig.getScreenHeight() - len * 2;
      g.setColor(100, 100, 100);
      g.fillRect(0, GameConfig.getScreenHeight() - len * 3, GameConfig.getScreenHeight(), 2 * len - 1);
      g.setColor(16436613);
      g.fillRect(0, selectedY, GameConfig.getScreenHeight(), len - 1);
      g.setColor(0, 0, 0);
      g.setFont(GameConfig.getPlainFont());
      g.drawString(texts.getCommand((byte) 5), 0, GameConfig.getScreenHeight() - len * 3, 20);
      g.drawString(texts.getCommand((byte) 18), 0, GameConfig.getScreenHeight() - len * 2, 20);
   }

   /**
    * Draws message 3 wrapped, then the two choices below it; h is the number of wrapped lines
    * times lineHeight, which is how far down the choices start.
    */
   private final void drawMenu(Graphics g) {
      g.setFont(GameConfig.getPlainFont());
      g.setColor(0, 0, 0);
      int h;
      // When the layout is not ready, boxHeight is passed as the x position in place of
      // buttonWidth.
      if (GameConfig.getLayoutReady()) {
         h = GameConfig.lineHeight * drawWrappedText(g, texts.getMessage((byte) 3), GameConfig.buttonWidth,
               GameConfig.buttonHeight, GameConfig.maxWidth, GameConfig.lineHeight, false, 0);
      } else {
         h = GameConfig.lineHeight * drawWrappedText(g, texts.getMessage((byte) 3), GameConfig.boxHeight,
               GameConfig.buttonHeight, GameConfig.maxWidth, GameConfig.lineHeight, false, 0);
      }

      g.setColor(0, 0, 0);

      if (countryName != null)
         drawOption(g, countryName, 0, selectOpt == 0, h);
      drawOption(g, texts.getCommand((byte) 27), 1, selectOpt == 1, h);
   }

   /**
    * Row y is rowOffsets[i] + h. The selection bar is drawn before the label so that the label
    * stays visible on top of it.
    */
   private final void drawOption(Graphics g, String label, int i, boolean selected, int h) {
      if (selected)
         g.drawImage(barSelectedImage, 0, GameConfig.rowOffsets[i] + h, 20);
      drawLabelLines(g, label, null, GameConfig.rowOffsets[i] + h);
   }

   /**
    * Draws message 35, then up to lineGap sub-regions from listScroll, highlighting the row equal
    * to listIndex.
    */
   private final void drawAreaList(Graphics g) {
      g.setFont(GameConfig.getPlainFont());
      g.setColor(0, 0, 0);
      int len = drawWrappedText(g, texts.getMessage((byte) 35), GameConfig.buttonWidth, GameConfig.buttonHeight,
            GameConfig.maxWidth, GameConfig.lineHeight, false, 0);
      int h = GameConfig.lineHeight * len;
      int drawNum = list.length < GameConfig.lineGap ? list.length : GameConfig.lineGap;

      for (int i = 0; i < drawNum; i++) {
         drawOption(g, list[i + listScroll], i, listIndex == i + listScroll, h);
      }
      // The bottom arrow is drawn on the last sub-region, the top arrow while the highlight is on
      // the first visible row, and the middle arrow otherwise.
      if (listIndex == list.length - 1)
         drawScrollArrow(g, 1);
      else if (listCursor == 0)
         drawScrollArrow(g, 0);
      else
         drawScrollArrow(g, 2);
   }

   /**
    * Draws message 3, then up to min(uniqueRegions.length + 1, lineGap) rows from scrollPos:
    * regions first, then the other-regions command 18, then command 14 for positions past it.
    */
   private final void drawOptionMenu(Graphics g) {
      byte len = GameConfig.lineHeight;

      g.setFont(GameConfig.getPlainFont());
      g.setColor(0, 0, 0);

      int lines;
      if (GameConfig.getLayoutReady())
         lines = drawWrappedText(g, texts.getMessage((byte) 3),
               GameConfig.buttonWidth, GameConfig.buttonHeight,
               GameConfig.maxWidth, GameConfig.lineHeight, false, 0);
      else
         lines = drawWrappedText(g, texts.getMessage((byte) 3), GameConfig.boxHeight,
               GameConfig.buttonHeight, GameConfig.maxWidth,
               GameConfig.lineHeight, false, 0);
      int h = len * lines;

      int len2 = GameConfig.uniqueRegions.length + 1 < GameConfig.lineGap
            ? GameConfig.uniqueRegions.length + 1 : GameConfig.lineGap;
      g.setColor(0, 0, 0);
      for (int i = 0; i < len2; i++) {
         if (i + scrollPos < GameConfig.uniqueRegions.length) {
            drawOption(g, GameConfig.uniqueRegions[i + scrollPos], i,
                  cursor == i + scrollPos, h);
         } else if (i + scrollPos == GameConfig.uniqueRegions.length) {
            // "Other" entry, shortened on narrow screens
            if (GameConfig.getScreenWidth() < 176 && texts.getLanguageIndex() == 0) {
               drawOption(g, texts.getCommand((byte) 18).substring(0, 14), i,
                     cursor == i + scrollPos, h);
            }
            else {
               drawOption(g, texts.getCommand((byte) 18), i,
                     cursor == i + scrollPos, h);
            }
         }
         else {
            drawOption(g, texts.getCommand((byte) 14), i,
                  cursor == i + scrollPos, h);
         }
      }
      // Arrows appear only with more than one region; the bottom arrow is tied to position
      // uniqueRegions.length + 1, the last one the key handler allows.
      if (GameConfig.uniqueRegions.length > 1) {
         if (cursor == GameConfig.uniqueRegions.length - 1 + 2)
            drawScrollArrow(g, 1);
         else if (cursor == 0)
            drawScrollArrow(g, 0);
         else
            drawScrollArrow(g, 2);
      }
   }

   /**
    * Message 22 is shown until handleServerCode sets paidGame, then message 23.
    */
   private final void drawPaymentSuccess(Graphics g) {
      int color;
      if (Controller.isFeatureEnabled()) {
         color = 0xffffff;
      } else {
         color = 0;
      }
      if (!paidGame) {
         drawWrappedText(g, texts.getMessage((byte) 22), GameConfig.buttonWidth, GameConfig.buttonHeight,
               GameConfig.maxWidth, GameConfig.lineHeight, true, color);
         return;
      }
      drawWrappedText(g, texts.getMessage((byte) 23), GameConfig.buttonWidth, GameConfig.buttonHeight,
            GameConfig.maxWidth, GameConfig.lineHeight, true, color);
   }

   /**
    * The first four lines stack upward from y 300 in 20-pixel strips, and the fifth sits at the
    * top at y 10; each is drawn over a white strip 240 pixels wide.
    */
   private static void drawDebugLines(Graphics g) {
      if (debugLine1 != null && debugLine1.length() > 0 && !debugLine1.equals("")) {
         g.setColor(255, 255, 255);
         g.fillRect(10, 300, 240, 20);
         g.setColor(0, 0, 0);
         g.drawString(debugLine1, 10, 300, 20);
      }
      if (debugLine2 != null && debugLine2.length() > 0 && !debugLine2.equals("")) {
         g.setColor(255, 255, 255);
         g.fillRect(10, 280, 240, 20);
         g.setColor(0, 0, 0);
         g.drawString(debugLine2, 10, 280, 20);
      }
      if (debugLine3 != null && debugLine3.length() > 0 && !debugLine3.equals("")) {
         g.setColor(255, 255, 255);
         g.fillRect(10, 260, 240, 20);
         g.setColor(0, 0, 0);
         g.drawString(debugLine3, 10, 260, 20);
      }
      if (debugLine4 != null && debugLine4.length() > 0 && !debugLine4.equals("")) {
         g.setColor(255, 255, 255);
         g.fillRect(10, 240, 240, 20);
         g.setColor(0, 0, 0);
         g.drawString(debugLine4, 10, 240, 20);
      }
      if (debugLine5 != null && debugLine5.length() > 0 && !debugLine5.equals("")) {
         g.setColor(255, 255, 255);
         g.fillRect(10, 10, 240, 20);
         g.setColor(0, 0, 0);
         g.drawString(debugLine5, 10, 10, 20);
      }
   }

   /**
    * Checks the typed code: a length other than 6 raises message 25 and moves to state 16.
    * Otherwise the verifier gets the digits and GameConfig.deviceId, and a 6-character answer
    * counts as valid.
    */
   private final void submitCode() {
      boolean checkCode;

      if (inputBuffer2.length() != 6) {
         Alert alert = new Alert(alertTitle, texts.getMessage((byte) 25), null, AlertType.INFO);
         alert.setTimeout(3000);
         controller.showAlert(alert);
         checkCode = false;
         state = 16;
         navigator.requestRepaint();
      } else {
         checkCode = true;
      }

      if (checkCode) {
         String temp = PaymentCodeVerifier.verifyCode(inputBuffer2.toString(), GameConfig.deviceId);
         if (temp.length() == 6) {
            // The verified code is stored as record index 2 and saved before the success alert and
            // the switch to the menu. The record is logged between markers.
            Controller.getRecordStore().setIndex2(temp);
            Controller.logInfo("Records start");
            Controller.logInfo(Controller.getRecordStore().toString());
            Controller.logInfo("Records end");
            Controller.getRecordStore().saveToRecordStore();
            Alert alert = new Alert(successTitle, successMessage, null, AlertType.INFO);
            alert.setTimeout(3000);
            controller.showAlert(alert);
            try {
               navigator.switchToMenu();
            } catch (MenuException e) {
               System.err.println(e.getMessage());
            }
            return;
         }
         // A rejected code raises the fail alert and returns to the main menu.
         Alert alert = new Alert(alertTitle, failMessage, null, AlertType.INFO);
         alert.setTimeout(3000);
         controller.showAlert(alert);
         state = 0;
         navigator.requestRepaint();
      }
   }

   /**
    * Sends the message that buildSmsByIndex builds from the device id and tableIndex, together
    * with that row's short code; tableIndex must name a valid row.
    */
   private final void confirmPurchase() {
      new HotdogFunc();
      HotdogFunc.sendSms(HotdogFunc.buildSmsByIndex(GameConfig.deviceId, tableIndex), GameConfig.shortCodes[tableIndex]);

      // From state 18 this moves to 21; when called in state 11 it stays on the price page.
      if (state != 11)
         state = 21;

      navigator.requestRepaint();
   }

   /**
    * Static. The region byte chooses the country name (only 1 is mapped), and the first
    * country-code item whose country tag matches gives the code and prefix.
    */
   static boolean sendRegionSms(byte region) throws MenuException {
      String country = "";
      String prefix = null;
      String code = null;
      new HotdogFunc();

      switch (region) {
      case 1:
         country = "China";
         break;
      default:
         break;
      }

      String[] items = null;

      try {
         items = GameConfig.loadCountryCodes((byte) 0);
      }
      catch (Exception e) {
         System.out.println(e.toString());
      }

      // The loop stops at the first match; a country listed twice uses its first entry.
      for (int j = 0; j < items.length; j++) {
         if (xmlValue(items[j], "country").equals(country)) {
            code = xmlValue(items[j], "code");
            prefix = xmlValue(items[j], "prefix");
            break;
         }
      }

      // Without a matching item, prefix stays null and MenuException is thrown; keyPressed_confirm
      // catches it and returns to the main menu.
      if (prefix != null) {
         String smsNumber = HotdogFunc.constructSMS(GameConfig.deviceId, prefix);
         return HotdogFunc.sendSms(smsNumber, code);
      }
      throw new MenuException("Cannot find region for sending SMS");
   }

   /**
    * Static; passes its second argument first to sendSms and returns sendSms's result.
    */
   public static final boolean verifyCode(String appCode, String alpha) {
      new HotdogFunc();
      return HotdogFunc.sendSms(alpha, appCode);
   }

   /**
    * Like submitCode, but a wrong length raises the fail message, and no path changes state, so
    * state 13 stays after a failure.
    */
   private final void submitRecord() {
      boolean checkCode;

      if (inputBuffer2.length() != 6) {
         Alert alert = new Alert(alertTitle, failMessage, null, AlertType.INFO);
         alert.setTimeout(3000);
         controller.showAlert(alert);
         checkCode = false;
      } else {
         checkCode = true;
      }

      if (checkCode) {
         String temp = PaymentCodeVerifier.verifyCode(inputBuffer2.toString(), GameConfig.deviceId);
         if (temp.length() == 6) {
            Controller.getRecordStore().setIndex2(temp);
            Controller.getRecordStore().saveToRecordStore();
            Alert alert = new Alert(successTitle, successMessage, null, AlertType.INFO);
            alert.setTimeout(3000);
            controller.showAlert(alert);
            try {
               navigator.switchToMenu();
            } catch (MenuException e) {
               System.err.println(e.getMessage());
            }
            return;
         }
         Alert alert = new Alert(alertTitle, failMessage, null, AlertType.INFO);
         alert.setTimeout(3000);
         controller.showAlert(alert);
      }
   }

   // Region flags: 0 = only entry of its region, 1 = first of several entries, 2 = further entry
   private boolean loadStringArray(String countryCode, Enumeration e, int size) {
      // The indexOf check must be above 0, so the country tag cannot start the string. The name is
      // the text between <country> (9 characters) and </country>.
      if (countryCode.indexOf("<country>") > 0) {
         countryName = countryCode.substring(countryCode.indexOf("<country>") + 9, countryCode.indexOf("</country>"));
         int row = -1;

         System.err.println("Table size: " + size);
         // Every table is reallocated at size before parsing, so rows from an earlier parse do not
         // survive; size must be at least the number of elements or row overruns the arrays.
         GameConfig.countryCodes = new String[size];
         GameConfig.mobileCountryCodes = new String[size];
         GameConfig.regions = new String[size];
         GameConfig.prices = new String[size];
         GameConfig.shortCodes = new String[size];
         GameConfig.smsKeys = new String[size];
         GameConfig.extraOne = new String[size];
         GameConfig.extraTwo = new String[size];
         GameConfig.extraThree = new String[size];
         GameConfig.regionFlags = new byte[size];
         GameConfig.uniqueRegionCount = 0;

         // Rows follow Hashtable.elements() order, which is not insertion order, so the order of
         // uniqueRegions comes from that enumeration.
         while (e.hasMoreElements()) {
            row++;
            String word = (String) e.nextElement();
            GameConfig.regionFlags[row] = 0;

            String countryCode2;
            // The key is the text before the first =<, and is empty when the row starts with =<.
            if (word.indexOf("=<") != 0) {
               countryCode2 = word.substring(0, word.indexOf("=<"));
            } else {
               countryCode2 = "";
            }

            String mobileCountryCode;
            if (word.indexOf("<mcc>") != -1) {
               mobileCountryCode = word.substring(word.indexOf("<mcc>") + 5, word.indexOf("</mcc>"));
            } else {
               mobileCountryCode = "";
            }

            String country1 = word.substring(word.indexOf("<country>") + 9, word.indexOf("</country>"));
            String price = word.substring(word.indexOf("<price>") + 7, word.indexOf("</price>"));
            String code = word.substring(word.indexOf("<code>") + 6, word.indexOf("</code>"));
            String prefix7 = word.substring(word.indexOf("<prefix>") + 8, word.indexOf("</prefix>"));

            String mnc;
            if (word.indexOf("<mnc>") != -1) {
               mnc = word.substring(word.indexOf("<mnc>") + 5, word.indexOf("</mnc>"));
            } else {
               mnc = "";
            }

            String subRegion;
            if (word.indexOf("<subRegion>") != -1) {
               subRegion = word.substring(word.indexOf("<subRegion>") + 11, word.indexOf("</subRegion>"));
            } else {
               subRegion = "";
            }

            String smsNumMisc;
            if (word.indexOf("<note>") != -1) {
               smsNumMisc = word.substring(word.indexOf("<note>") + 6, word.indexOf("</note>"));
            } else {
               smsNumMisc = "";
            }

            // Optional fields are stored only when non-empty, so absent ones stay null in their
            // arrays; loadPriceText and findCountryIndex read those arrays.
            if (!countryCode2.equals(""))
               GameConfig.countryCodes[row] = countryCode2;
            if (!mobileCountryCode.equals(""))
               GameConfig.mobileCountryCodes[row] = mobileCountryCode;

            GameConfig.regions[row] = country1;
            GameConfig.prices[row] = price;
            GameConfig.shortCodes[row] = code;
            GameConfig.smsKeys[row] = prefix7;

            if (!mnc.equals(""))
               GameConfig.extraOne[row] = mnc;
            if (!subRegion.equals(""))
               GameConfig.extraTwo[row] = subRegion;
            if (!smsNumMisc.equals(""))
               GameConfig.extraThree[row] = smsNumMisc;

            // Only the first earlier row with the same region is checked: this row becomes 2, and
            // that earlier row goes from 0 to 1. For regions A, B, A, C, the flags end up 1, 0, 2,
            // 0.
            for (int i = 0; i < row; i++) {
               if (GameConfig.regions[row].equals(GameConfig.regions[i])) {
                  GameConfig.regionFlags[row] = 2;
                  if (GameConfig.regionFlags[i] == 0)
                     GameConfig.regionFlags[i] = 1;
                  break;
               }
            }

            // A row is counted when its flag is still 0 at this point, so only a region's first
            // row is counted and uniqueRegionCount equals the number of distinct regions; a later
            // promotion to 1 does not change it.
            if (GameConfig.regionFlags[row] == 0)
               GameConfig.uniqueRegionCount++;
         }

         int next = 0;
         // Rows with flag 0 or 1 are each region's first row, so for A, B, A, C uniqueRegions is
         // A, B, C in table order.
         GameConfig.uniqueRegions = new String[GameConfig.uniqueRegionCount];
         for (int j = 0; j < GameConfig.regions.length; j++) {
            if (GameConfig.regionFlags[j] == 0 || GameConfig.regionFlags[j] == 1)
               GameConfig.uniqueRegions[next++] = GameConfig.regions[j];
         }
         return true;
      }
      return false;
   }

   /**
    * Static. Parses the table the same way as loadStringArray but does not touch countryName. It
    * returns the index of the last row parsed, -1 for an empty enumeration.
    */
   private static int loadRegionTable(Enumeration e, int size) {
      int row = -1;
      System.err.println("Table size: " + size);
      GameConfig.countryCodes = new String[size];
      GameConfig.mobileCountryCodes = new String[size];
      GameConfig.regions = new String[size];
      GameConfig.prices = new String[size];
      GameConfig.shortCodes = new String[size];
      GameConfig.smsKeys = new String[size];
      GameConfig.extraOne = new String[size];
      GameConfig.extraTwo = new String[size];
      GameConfig.extraThree = new String[size];
      GameConfig.regionFlags = new byte[size];
      GameConfig.uniqueRegionCount = 0;

      while (e.hasMoreElements()) {
         row++;
         GameConfig.regionFlags[row] = 0;
         String word = (String) e.nextElement();

         String countryCode;
         // Unlike loadStringArray, this tests for a leading = rather than =<; the key is still cut
         // at the first =<.
         if (word.indexOf("=") != 0) {
            countryCode = word.substring(0, word.indexOf("=<"));
         } else {
            countryCode = "";
         }

         String mobileCountryCode;
         if (word.indexOf("<mcc>") != -1) {
            mobileCountryCode = word.substring(word.indexOf("<mcc>") + 5, word.indexOf("</mcc>"));
         } else {
            mobileCountryCode = "";
         }

         String country = word.substring(word.indexOf("<country>") + 9, word.indexOf("</country>"));
         String price = word.substring(word.indexOf("<price>") + 7, word.indexOf("</price>"));
         String code = word.substring(word.indexOf("<code>") + 6, word.indexOf("</code>"));
         String prefix = word.substring(word.indexOf("<prefix>") + 8, word.indexOf("</prefix>"));

         String mnc;
         if (word.indexOf("<mnc>") != -1) {
            mnc = word.substring(word.indexOf("<mnc>") + 5, word.indexOf("</mnc>"));
         } else {
            mnc = "";
         }

         String subRegion;
         if (word.indexOf("<subRegion>") != -1) {
            subRegion = word.substring(word.indexOf("<subRegion>") + 11, word.indexOf("</subRegion>"));
         } else {
            subRegion = "";
         }

         String smsNumMisc;
         if (word.indexOf("<note>") != -1) {
            smsNumMisc = word.substring(word.indexOf("<note>") + 6, word.indexOf("</note>"));
         } else {
            smsNumMisc = "";
         }

         if (!countryCode.equals(""))
            GameConfig.countryCodes[row] = countryCode;
         if (!mobileCountryCode.equals(""))
            GameConfig.mobileCountryCodes[row] = mobileCountryCode;

         GameConfig.regions[row] = country;
         GameConfig.prices[row] = price;
         GameConfig.shortCodes[row] = code;
         GameConfig.smsKeys[row] = prefix;

         if (!mnc.equals(""))
            GameConfig.extraOne[row] = mnc;
         if (!subRegion.equals(""))
            GameConfig.extraTwo[row] = subRegion;
         if (!smsNumMisc.equals(""))
            GameConfig.extraThree[row] = smsNumMisc;

         for (int i = 0; i < row; i++) {
            if (GameConfig.regions[row].equals(GameConfig.regions[i])) {
               GameConfig.regionFlags[row] = 2;
               if (GameConfig.regionFlags[i] == 0)
                  GameConfig.regionFlags[i] = 1;
               break;
            }
         }

         if (GameConfig.regionFlags[row] == 0)
            GameConfig.uniqueRegionCount++;
      }

      int next = 0;
      GameConfig.uniqueRegions = new String[GameConfig.uniqueRegionCount];
      for (int j = 0; j < GameConfig.regions.length; j++) {
         if (GameConfig.regionFlags[j] == 0 || GameConfig.regionFlags[j] == 1)
            GameConfig.uniqueRegions[next++] = GameConfig.regions[j];
      }

      return row;
   }

   /**
    * Command bytes 1 and 2 match the command values notifyNetworkResult branches on; this screen
    * is passed along with them.
    */
   private void requestRegion(Controller g) {
      g.showRequest((byte) 1, this);
   }

   private void requestLicense(Controller g) {
      g.showRequest((byte) 2, this);
   }

   /**
    * Server code 1 marks the game paid and shows message 23 in state 15. Code 2 wraps message 23
    * into optionItems for state 29, handled by handleLicenseErrorKey. Other codes change nothing.
    */
   final void handleServerCode(byte serverCode) {
      if (serverCode == 1) {
         paidGame = true;
         state = 15;
         navigator.requestRepaint();
      } else if (serverCode == 2) {
         optionItems = GameConfig.wrapText(texts.getMessage((byte) 23),
               GameConfig.maxWidth, texts.getLanguageIndex());
         state = 29;
         navigator.requestRepaint();
      }
   }

   final void notifyNetworkResult(int result, byte command) {
      System.out.println("notifyNetworkSuccess 1");
      if (command == 1) {
         System.out.println("notifyNetworkSuccess getRegion");
         // A negative result leaves the cursor where it was; a non-negative one is a row of the
         // region table, and the region cursor moves to that row's region.
         if (result >= 0) {
            state = 7;
            cursor = 0;
            while (!GameConfig.uniqueRegions[cursor].equals(GameConfig.regions[result]))
               cursor++;
            rowOffset = cursor < GameConfig.lineGap - 1 ? cursor : GameConfig.lineGap - 1;
            scrollPos = cursor - rowOffset;
         } else {
            state = 7;
         }
         showPay = false;
         navigator.requestRepaint();
      } else if (command == 2) {
         System.out.println("notifyNetworkSuccess checkLicense");
         // License check results go to handleSubscriptionResult under subscriptionCheckId.
         handleSubscriptionResult(subscriptionCheckId, result);
      }
   }

   /**
    * Starts a license request (command 2) each time the screen is entered.
    */
   public final void onEnter() {
      requestLicense(controller);
   }

   // Restores the region of a saved tab separated record
   private boolean importRecord(String str) {
      System.out.println("importRecord()");
      BundledMIDlet.log("Import Record");
      try {
         if (str == null)
            return false;

         if (str.equals(""))
            return false;

         // the unused substrings make sure that each field exists
         int len = str.indexOf(9);
         str.substring(0, len);
         int len1 = str.indexOf(9, len + 1);
         str.substring(len + 1, len1);
         int len2 = str.indexOf(9, len1 + 1);
         countryName = GameConfig.parsePriceField(str.substring(len1 + 1, len2));
         tableIndex = indexOfCountry(countryName, 0);
         System.out.println("importRecord() end");

         // A flag of 0 means the country has a single row, so no sub-region is needed.
         if (GameConfig.regionFlags[tableIndex] == 0)
            return true;

         int len3 = str.indexOf(9, len2 + 1);
         str.substring(len2 + 1, len3);
         int len4 = str.indexOf(9, len3 + 1);
         str.substring(len3 + 1, len4);
         // subRegion is set only when the record has at least seven tabs; it runs from after the
         // sixth tab up to the eighth tab, or to the end, trimmed, when there is no eighth.
         String subRegion = "";
         int len5;
         if ((len5 = str.indexOf(9, len4 + 1)) == -1) {
            str.substring(len4 + 1).trim();
         } else {
            str.substring(len4 + 1, len5);
            int len6;
            if ((len6 = str.indexOf(9, len5 + 1)) == -1) {
               str.substring(len5 + 1).trim();
            } else {
               str.substring(len5 + 1, len6);
               int len7;
               if ((len7 = str.indexOf(9, len6 + 1)) == -1) {
                  subRegion = str.substring(len5 + 1).trim();
               } else {
                  subRegion = str.substring(len5 + 1, len7);
                  str.substring(len7 + 1).trim();
               }
            }
         }

         // A failed match gives -1 and returns false, so the caller falls back to the full region
         // table.
         tableIndex = findCountryIndex(countryName, subRegion);
         if (tableIndex != -1)
            return true;
         return false;
      }
      catch (Exception en) {
         return false;
      }
   }

   /**
    * State 16 entry, like state 14 except that back clears the buffer and returns to the main
    * menu.
    */
   private final void keyPressed_input_code2(int keyCode) {
      if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
         if (inputBuffer2.length() < maxDigits) {
            inputBuffer2.append(keyCode - Canvas.KEY_NUM0);
            navigator.requestRepaint();
         }
      }
      else if (keyCode == Canvas.LEFT) {
         if (inputBuffer2.length() > 0) {
            inputBuffer2.deleteCharAt(inputBuffer2.length() - 1);
            navigator.requestRepaint();
         }
      }
      else if (keyCode == GameConfig.rightSoftKey || (starPoundMode && keyCode == '#')) {
         state = 0;
         inputBuffer2.delete(0, inputBuffer2.length());
         navigator.requestRepaint();
      }
      else if (keyCode == GameConfig.leftSoftKey
            || keyCode == Canvas.FIRE
            || (starPoundMode && keyCode == '*')) {
         submitCode();
      }
   }

   /**
    * Builds the price page for tableIndex: message 56 with feature 2, message 15 otherwise, with
    * GAME_PRICE replaced by the row's price and the row's note appended after a blank line when
    * present.
    */
   private void loadPriceText() {
      priceScroll = 0;
      String text;
      if (Controller.hasFeature((short) 2)) {
         text = texts.getMessage((byte) 56);
      } else {
         text = texts.getMessage((byte) 15);
      }
      String priceText = GameConfig.replaceFirst(text, GameConfig.prices[tableIndex], "GAME_PRICE");
      try {
         // The NullPointerException catch also covers extraThree itself being unallocated.
         if (GameConfig.extraThree[tableIndex] != null && !GameConfig.extraThree[tableIndex].equals("")
               && GameConfig.extraThree[tableIndex].length() > 0) {
            priceText = priceText + "\n\n" + GameConfig.extraThree[tableIndex];
         }
      } catch (NullPointerException e) {
         // no note for this region
      }
      priceArray = GameConfig.wrapText(priceText, GameConfig.maxWidth, texts.getLanguageIndex());
   }

   /**
    * Linear search from index; for regions A, B, A, a search for A from 1 returns 2, and a region
    * not found gives -1.
    */
   private static int indexOfCountry(String country, int index) {
      for (int i = index; i < GameConfig.regions.length; i++) {
         if (GameConfig.regions[i].equals(country)) {
            return i;
         }
      }
      return -1;
   }

   /**
    * An empty sub-region returns the country's first row. Otherwise it steps through that
    * country's rows until extraTwo matches: for regions A, B, A with extraTwo x, none, y, a search
    * for A and y checks row 0, then finds row 2.
    */
   private static int findCountryIndex(String c1, String c2) {
      if (c2.length() > 0 && !c2.equals("")) {
         int i = 0;
         while (i != -1) {
            if ((i = indexOfCountry(c1, i)) >= 0) {
               if (GameConfig.extraTwo[i].equals(c2))
                  return i;
               i++;
            }
         }
         return -1;
      }
      return indexOfCountry(c1, 0);
   }

   /**
    * Returns the first row of region i's country that has a non-zero flag and the sub-region
    * list[j]; all rows of a region with several rows carry flag 1 or 2, so each of them is
    * checked. Returns -1 when none match.
    */
   private int findMatchingIndex(int i, int j) {
      String c1 = GameConfig.regions[i];
      String c2 = list[j];

      for (int k = 0; k < GameConfig.regions.length; k++) {
         if (GameConfig.regions[k].equals(c1)
               && GameConfig.regionFlags[k] != 0
               && GameConfig.extraTwo[k].equals(c2))
            return k;
      }
      return -1;
   }

   // Returns the text between <tag> and </tag>
   private static String xmlValue(String item, String tag) {
      // The value starts after the opening tag, whose length is the tag name plus 2 for the
      // brackets: for <code>123</code>, the start is 6 and the end is 9, giving 123.
      return item.substring(item.indexOf("<" + tag + ">") + tag.length() + 2, item.indexOf("</" + tag + ">"));
   }
}
