/*
 * Drives the menu as a small state machine: the integer state picks both what paintContent draws
 * and how performAction treats a key. State 0 is the main list, whose five rows are enabled by the
 * free-menu flags copied into itemStates; slot is the highlighted row and moves only through
 * findSelectableIndex. Choosing a row either switches to another state (the wrapped subscribe text
 * 3, the info text 4, number entry 30), opens the catalog or the Bluetooth share, or leaves the
 * menu. Every text page is wrapped once by loadTexts during construction and reused on each
 * repaint.
 */
package com.cybevan.hotdogbundled.core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.cybevan.hotdogbundled.exception.MenuException;

final class MenuScreen
  extends AbstractMenuScreen
{
  /**
   * Number of rows drawn at once by paintItems, fixed from GameConfig at construction.
   */
  private final int visibleItems = GameConfig.visibleMenuItems;
  /**
   * One flag per menu row, in the order Free downloads, Start, Share, Help, About; slot
   * indexes into this array.
   */
  private boolean[] itemStates = new boolean[5];
  
  MenuScreen(GameScreen navigator, Controller context, boolean isInitialLaunch) 
    throws MenuException
  {
    super(navigator, context);
    initItems();
    // Non-trial builds that lack feature 128 or have a non-default record skip the disclaimer
    // (state 22); the same condition in loadTexts decides whether disclaimerItems is built.
    if ((!Controller.isTrial()) && ((!Controller.hasFeature((short)128)) || 
      (!context.isRecordDefault())))
    {
      // 8 * 3 is 24, the splash, shown only on first launch.
      state = (isInitialLaunch ? 8 * 3 : 0);
    }
    else {
      state = 22;
    }
    // -2 matches no case in paintStatus, so the status page shows the connecting message until a
    // result index is stored.
    GameConfig.matchedIndex = -2;
    loadTexts();
    System.out.println("activated");
  }
  
  private void loadTexts()
  {
    // Only the enabled rows add their paragraph, and each is followed by a blank line before
    // the closing message 51.
    String s = "";
    if (freeMenuDownloads) {
      s = s + texts.getMessage((byte)42) + "\n\n";
    }
    if (freeMenuStart) {
      s = s + texts.getMessage((byte)43) + "\n\n";
    }
    if (freeMenuShare) {
      s = s + texts.getMessage((byte)44) + "\n\n";
    }
    // Message 51 always closes the subscribe page, so with all three rows off it is the only text.
    s = s + texts.getMessage((byte)51);
    subscribeItems = GameConfig.wrapText(s, GameConfig.maxWidth, 
      texts.getLanguageIndex());
    // The info page is command 15's label, a blank line, then message 13.
    s = texts.getCommand((byte)15) + "\n\n" + texts.getMessage((byte)13);
    infoItems = GameConfig.wrapText(s, GameConfig.maxWidth, 
      texts.getLanguageIndex());
    s = texts.getMessage((byte)72);
    inputItems = GameConfig.wrapText(s, GameConfig.maxWidth, 
      texts.getLanguageIndex());
    s = texts.getMessage((byte)73);
    listItems = GameConfig.wrapText(s, GameConfig.maxWidth, 
      texts.getLanguageIndex());
    // Same test as in the constructor: when it holds, state 22 is never entered, so disclaimerItems is
    // not needed.
    if ((!Controller.isTrial()) && ((!Controller.hasFeature((short)128)) || 
      (!controller.isRecordDefault()))) {
      return;
    }
    s = texts.getMessage((byte)46);
    disclaimerItems = GameConfig.wrapText(s, GameConfig.maxWidth, 
      texts.getLanguageIndex());
  }
  
  private void initItems()
  {
    for (int i = 0; i < itemStates.length; i++) {
      itemStates[i] = false;
    }
    itemStates[0] = freeMenuDownloads;
    itemStates[1] = freeMenuStart;
    itemStates[2] = freeMenuShare;
    itemStates[3] = freeMenuHelp;
    itemStates[4] = freeMenuAbout;
    // The flags must be filled before this line, because the starting slot is chosen from them.
    slot = firstSelectedIndex(itemStates);
  }
  
  final void paintContent(Graphics g)
  {
    int color = 0;
    // States with no case here, such as 2, draw nothing.
    switch (state)
    {
    case 22: 
      paintDisclaimer(g);
      break;
    case 0: 
      paintBackground(g);
      paintColumns(g);
      paintSideBar(g);
      paintBanner(g);
      paintItems(g);
      GameConfig.drawSoftKeys(g, texts, 5, 2, 0);
      break;
    case 12: 
      paintShareResult(g);
      GameConfig.drawSoftKeys(g, texts, 0, 7, 0);
      break;
    case 19: 
      paintBackground(g);
      paintFrame(g);
      paintStatus(g);
      GameConfig.drawSoftKeys(g, texts, 0, 2, 1);
      break;
    case 3: 
      paintBackground(g);
      paintFrame(g);
      paintSubscribeList(g);
      GameConfig.drawSoftKeys(g, texts, 0, 7, 0);
      break;
    case 4: 
      paintBackground(g);
      paintFrame(g);
      paintInfoList(g);
      GameConfig.drawSoftKeys(g, texts, 0, 7, 0);
      break;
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
    case 20: 
      paintBackground(g);
      paintFrame(g);
      // 0xFFFFFF is white and 0 is black in MIDP RGB, so the text colour follows isFeatureEnabled.
      color = Controller.isFeatureEnabled() ? 16777215 : 0;
      drawWrappedText(g, texts.getMessage((byte)4), GameConfig.buttonWidth, 
        GameConfig.buttonHeight, GameConfig.maxWidth, GameConfig.lineHeight, 
        true, color);
      GameConfig.drawSoftKeys(g, texts, 0, 2, 0);
      break;
    case 24: 
      showSplash(g);
    }
  }
  
  final void performAction(int action)
  {
    // Keys in states without a case here, such as 24, are ignored.
    switch (state)
    {
    case 22: 
      handleDisclaimerKey(action);
      break;
    case 12: 
      // Back is either the right soft key or, in star/pound mode, '#' (35).
      if ((action == GameConfig.rightSoftKey) || 
        (starPoundMode && (action == Canvas.KEY_POUND)))
      {
        state = 0;
        navigator.requestRepaint();
      }
      break;
    case 19: 
      if ((action == GameConfig.rightSoftKey) || 
        (starPoundMode && (action == Canvas.KEY_POUND)))
      {
        navigator.exitGame();
        break;
      }
      // Fire, or '*' in star/pound mode, returns from the status page to the list; any other key
      // does nothing.
      if ((action == Canvas.FIRE) || (
      
        (starPoundMode) && (action == Canvas.KEY_STAR)))
      {
        state = 0;
        navigator.requestRepaint();
        break;
      }
      break;
    case 30: 
      handleDigitKey(action);
      break;
    case 0: 
      handleSoftKey(action);
      break;
    case 3: 
      scrollList(action);
      break;
    case 4: 
      handleScrollKey(action);
      break;
    case 20: 
      if ((action == GameConfig.rightSoftKey) || 
        (starPoundMode && (action == Canvas.KEY_POUND)))
      {
        // State 2 is set before exitGame so that a reopened menu does not reuse the result
        // screen.
        state = 2;
        navigator.exitGame();
      }
      break;
    case 31: 
      handleMessageSentKey(action);
    }
  }
  
  private void handleSoftKey(int action)
  {
    // Back from the list clears the key history before exiting, with state 2 set first.
    if ((action == GameConfig.rightSoftKey) || 
    
      (starPoundMode && (action == Canvas.KEY_POUND)))
    {
      clearKeyHistory();
      state = 2;
      navigator.exitGame();
    }
    else if (action == Canvas.UP)
    {
      // Navigation keys are recorded as 0 in the key history.
      pushKeyCode((byte)0);
      // Steps back one with the wrap flag set; findSelectableIndex decides which enabled row that
      // lands on.
      slot = findSelectableIndex(itemStates, slot, -1, true);
      navigator.requestRepaint();
    }
    else if (action == Canvas.DOWN)
    {
      pushKeyCode((byte)0);
      slot = findSelectableIndex(itemStates, slot, 1, true);
      navigator.requestRepaint();
    }
    else if ((action == GameConfig.leftSoftKey) || 
      (action == Canvas.FIRE) || (
      (starPoundMode) && (action == Canvas.KEY_STAR)))
    {
      clearKeyHistory();
      // Row indexes match itemStates: 0 opens the catalog, 1 leaves through returnToMain, 2
      // shares, and 3 and 4 show the two text pages.
      if (slot == 1) {
        returnToMain();
      } else if (slot == 0) {
        navigator.openCatalog();
      } else if (slot == 2)
      {
        // The Bluetooth share opens only on platforms 1 to 3, without feature 64, and with a
        // device address other than the 000000000000BAD marker. Every other case goes to the
        // friend's number entry (state 30), to share by SMS.
        if ((Controller.getPlatform() != 7) && 
          (!Controller.hasFeature((short)64)) && 
          (Controller.getPlatform() >= 1) && 
          (Controller.getPlatform() <= 3) && 
          (!HotdogFunc.getBluetoothAddress2().equals("000000000000BAD")) && 
          (Controller.getPlatform() != 7)) {
          controller.shareByBluetooth();
        } else {
          state = 30;
          navigator.requestRepaint();
        }
      } else if (slot == 3) {
        state = 3;
        navigator.requestRepaint();
      } else if (slot == 4) {
        state = 4;
        navigator.requestRepaint();
      }
    } else if ((action < Canvas.KEY_NUM1) || (action > Canvas.KEY_NUM9)) {
      pushKeyCode((byte)0);
    } else {
      // Digit keys record their value: '7' (key code 55) minus KEY_NUM0 (48) gives 7.
      pushKeyCode((byte)(action - Canvas.KEY_NUM0));
    }
  }
  
  /**
   * Used by row 1: unlike the back key, it switches HotdogFunc off and closes this screen instead
   * of exiting the game.
   */
  private void returnToMain()
  {
    state = 2;
    HotdogFunc.setEnabled(false);
    navigator.closeCurrentScreen();
  }
  
  /**
   * Handles keys on the subscribe page (state 3).
   */
  private final void scrollList(int action)
  {
    if ((action == GameConfig.rightSoftKey) || 
    
      (starPoundMode && (action == Canvas.KEY_POUND)))
    {
      state = 0;
      navigator.requestRepaint();
    }
    else if (action == Canvas.UP)
    {
      // subscribePage is the first wrapped line shown, and it stops at 0.
      if (subscribePage > 0)
      {
        subscribePage -= 1;
        navigator.requestRepaint();
      }
    }
    else if ((action == Canvas.DOWN) && 
      (subscribePage + GameConfig.linesPerPage < subscribeItems.length))
    {
      subscribePage += 1;
      navigator.requestRepaint();
    }
  }
  
  /**
   * Picks the first row to draw, then draws visibleItems rows, each advanced with
   * findSelectableIndex and highlighted when it equals slot.
   */
  private final void paintItems(Graphics g)
  {
    short itemPos = 0;int itemCount = 0;int row = 0;
    int firstItemPos;
    // If slot is at or before the row reached by stepping back visibleItems from row 0 with wrap,
    // drawing starts at slot itself.
    if (slot <= 
      findSelectableIndex(itemStates, 0, -visibleItems, true)) {
      firstItemPos = slot;
    }
    else
    {
      firstItemPos = findSelectableIndex(itemStates, 0, 
        -visibleItems, true);
      // A disabled starting row is replaced by the next one findSelectableIndex gives without
      // wrap.
      if (!itemStates[firstItemPos]) {
        firstItemPos = findSelectableIndex(
          itemStates, firstItemPos, 1, false);
      }
    }
    itemCount = firstItemPos;
    Controller.logDebug("firstItemPos=" + itemCount + "\tcurrentItemPos = " + 
      itemCount);
    for (row = 0; row < visibleItems; row++)
    {
      // Each row's position comes from GameConfig.columnOffsets, so that array needs at least
      // visibleItems entries.
      itemPos = GameConfig.columnOffsets[row];
      paintButtonSetAlt(g, slot == itemCount, itemPos, row, itemCount);
      Controller.logDebug("cc=" + slot + "\tpi=" + row + "\tcip=" + itemCount);
      itemCount = findSelectableIndex(itemStates, itemCount, 1, 
        false);
    }
    Controller.logDebug("");
    // Arrow style 0 marks the first selectable row, 1 the row reached by stepping back one from
    // row 0 with wrap, and 2 every other row.
    if (slot == firstSelectedIndex(itemStates)) {
      drawScrollArrow(g, 0);
    } else if (slot == 
      findSelectableIndex(itemStates, 0, -1, true)) {
      drawScrollArrow(g, 1);
    } else {
      drawScrollArrow(g, 2);
    }
  }
  
  /**
   * Maps GameConfig.matchedIndex to a fixed English line: each of -1 to 3 has its own text, and
   * every other value reads as still connecting.
   */
  private static void paintStatus(Graphics g)
  {
    String str = null;
    switch (GameConfig.matchedIndex)
    {
    case -1: 
      str = "Sorry, connection to server encounters problems. Please try again.";
      break;
    case 0: 
      str = "OK";
      break;
    case 1: 
      str = "Sorry, some data is empty or invalid. Please try again.";
      break;
    case 2: 
      str = "Sorry, the user name is already in use. Please try another user name.";
      break;
    case 3: 
      str = "Sorry, the password is incorrect. Please try again.";
      break;
    default: 
      str = "Connecting in Progress...";
    }
    GameConfig.drawWrappedText(g, str, GameConfig.buttonWidth, GameConfig.buttonHeight, 
      GameConfig.widthLarge, GameConfig.widthMedium, (byte)0);
  }
}
