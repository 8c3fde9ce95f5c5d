/*
 * Runs the game's full-screen canvas. The constructor registers it with the controller, picks the
 * first screen from feature flags and stored activation or credit data, and starts a thread that
 * loops at most about once every 20 ms. Paint and key events go to whichever screen is current,
 * and are ignored while it is null. Screens call back into it to exit, open external pages, hand
 * control to the game or replace themselves with a fresh menu. The screen field must be set before
 * initialize runs, because the screen choice and the activation check both read it.
 */
package com.cybevan.hotdogbundled.core;

import com.cybevan.hotdogbundled.exception.MenuException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;

final class GameScreen extends GameCanvas implements Runnable
{
  /**
   * The screen that receives paint and key calls. It is null after closeCurrentScreen until
   * switchToMenu sets a new one.
   */
  private AbstractMenuScreen currentScreen;

  GameScreen(Controller controller) throws MenuException
  {
   // Must be assigned before initialize, which passes it to every screen it builds and to
   // validateActivation.
   screen = controller;
   // the controller's screen, also for validateActivation's showAlert below
   controller.gameScreen = this;
   initialize();
  }

  private void initialize() throws MenuException
  {
    setFullScreenMode(true);
    // Runs after setFullScreenMode, so the sizes are read once the canvas is in full-screen mode.
    GameConfig.setScreenSize(getScreenWidth(), getScreenHeight());
    Controller.logVerbose("I_CODE: " + GameConfig.deviceId);
    Controller.logDebug("Group China Gametype = 252");
    Controller.logDebug("controller.isGameType(false, (byte)Data.GameType2_GroupChina) = " + Controller.hasFeature((short) 252));

    // The feature checks are tried in order and the first match decides the starting screen.
    if (Controller.hasFeature((short) 128))
    {
      currentScreen = new MenuScreen(this, screen, true);
    }
    else
    if (Controller.hasFeature((short) 3))
    {
      // A device id starting with the fallback address means no real device address was obtained, so
      // activation cannot be verified and the purchase flow is shown.
      if (GameConfig.deviceId.startsWith(HotdogFunc.getFallbackAddress()))
      {
        currentScreen = new PurchaseFlowScreen(this, screen);
      }
      else
      {
        if (validateActivation(screen))
        {
          currentScreen = new MenuScreen(this, screen, true);
        }
        else
        {
          currentScreen = new PurchaseFlowScreen(this, screen);
        }
      }
    }
    else
    if (Controller.hasFeature((short) 252))
    {
      // A stored credit count of zero or less means no purchase remains, so the purchase flow is
      // shown.
      if (Controller.getRecordStore().getIndex13() <= 0)
      {
        currentScreen = new PurchaseFlowScreen(this, screen);
      }
      else //purchase remains so show normal game menu
      {
       currentScreen = new MenuScreen(this, screen, true);
      }
    }

    // An unlicensed build on a device whose id starts with the fallback address forces the chosen
    // screen into state 20.
    if (!Controller.isLicensed() && GameConfig.deviceId.startsWith("000000000000BAD"))
    {
      currentScreen.state = 20;
    }

    // The stored index-0 string must parse as an integer. Otherwise parseInt throws a
    // NumberFormatException out of the constructor.
    GameConfig.reserved = Integer.parseInt(Controller.getRecordStore().getIndex0());
    // Started last, after currentScreen and GameConfig.reserved are set, so the loop never runs
    // before the first screen exists.
    thread = new Thread(this);
    thread.start();
  }

  protected final void paint(Graphics g)
  {
    if (currentScreen != null)
    {
      currentScreen.paintContent(g);
    }
  }

  /**
   * Loops until paused is set and pads each pass to at least 20 ms. A pass that takes 8 ms sleeps
   * 12 ms, and one that takes 25 ms does not sleep. An interrupted sleep is ignored.
   */
  public final void run()
  {
    while (!paused)
    {
      timeA = System.currentTimeMillis();
      repaintIfNeeded();
      timeB = System.currentTimeMillis();

      timeC = timeB - timeA;
      if (timeC < 20L)
      {
        try
        {
          Thread.sleep(20L - timeC);
        }
        catch (InterruptedException exception)
        {
        }
      }

      tickCount = tickCount + 1;
      // Wraps to zero when the count reaches Long.MAX_VALUE, instead of overflowing into negative
      // values.
      tickCount %= Long.MAX_VALUE;
    }
  }

  private void repaintIfNeeded()
  {
    // Repaints on every pass only while debugMode is set. Otherwise drawing depends on screens
    // calling requestRepaint.
    if (debugMode)
    {
      repaint();
    }
  }

  /**
   * Blocks until pending repaints are painted, so a state change shows at once.
   */
  private void flushRepaints()
  {
    serviceRepaints();
  }

  final void requestRepaint()
  {
    repaint();
  }

  /**
   * Returns false when no code is stored, meaning the stored value starts with "null". It also
   * returns false when checking the stored code against the device id does not give a
   * six-character result. In that case it shows a three-second alert, resets the stored code to
   * "null" and saves it, so later starts skip straight to the purchase flow.
   */
  private static boolean validateActivation(Controller controller)
  {
    LocaleStrings config = controller.getConfigStore();

    if (Controller.getRecordStore().getIndex2().startsWith("null"))
    {
      return false;
    }

    String I_CODE = PaymentCodeVerifier.verifyCode(Controller.getRecordStore().getIndex2(), GameConfig.deviceId);
    if (I_CODE.length() != 6)
    {
      Alert alert = new Alert(config.getMessage((byte) 17),
                              config.getMessage((byte) 20),
                              null,
                              AlertType.INFO);
      alert.setTimeout(3000);
      controller.showAlert(alert);
      Controller.getRecordStore().setIndex2("null");
      Controller.getRecordStore().saveToRecordStore();
      return false;
    }

    return true;
  }

  /**
   * Numeric and soft keys pass through as raw key codes. Other keys become their game action when
   * one matches, and any remaining key is passed on unchanged.
   */
  public final void keyPressed(int key)
  {
    int gameAction = getGameAction(key);
    int outputKey = key;

    if ((key >= KEY_NUM0 && key <= KEY_NUM9))  outputKey = key;         // 0~9 Numericals
    else if (key == GameConfig.leftSoftKey)   outputKey = GameConfig.leftSoftKey;
    else if (key == GameConfig.rightSoftKey)   outputKey = GameConfig.rightSoftKey;
    else if (gameAction == LEFT)    outputKey = LEFT;   // Left
    else if (gameAction == RIGHT)   outputKey = RIGHT;  // Right
    else if (gameAction == UP)      outputKey = UP;     // Up
    else if (gameAction == DOWN)    outputKey = DOWN;   // Down
    else if (gameAction == FIRE)    outputKey = FIRE;   // Fire

    if (currentScreen != null)
    {
      currentScreen.performAction(outputKey);
    }
  }

  final void exitGame()
  {
    screen.destroyMidlet();
  }

  /**
   * Destroys the MIDlet whether or not the platform request succeeds, so the game exits after
   * trying to open the catalog.
   */
  final void openCatalog()
  {
    try
    {
      HotdogFunc.openCatalogs(screen.getMidlet());
      screen.destroyMidlet();
    }

    catch (Exception exception)
    {
      screen.destroyMidlet();
    }
  }

  final void openPayment()
  {
    try
    {
      HotdogFunc.openPaymentPage(screen.getMidlet(), screen);
      screen.destroyMidlet();
    }

    catch (Exception exception)
    {
      screen.destroyMidlet();
    }
  }

  /**
   * Releases the current screen's images and drops it before handing control to the game.
   * currentScreen must be non-null here.
   */
  final void closeCurrentScreen()
  {
    currentScreen.releaseImages();
    currentScreen = null;
    screen.handOverToGame();
  }

  /**
   * Builds a new menu with false, unlike the startup menus, and asks for a repaint so it appears.
   */
  final void switchToMenu() throws MenuException
  {
    currentScreen = new MenuScreen(this, screen, false);
    requestRepaint();
  }

  final void showShareResult(boolean failed)
  {
    // Ignored when no screen is active, for example after closeCurrentScreen.
    if (currentScreen == null)
    {
      return;
    }
    // Both branches set state 12, the share's result page. shareSucceeded ends up true only when
    // the share did not fail.
    currentScreen.shareSucceeded = false;

    if (failed != false)
    {
      currentScreen.state = 12;
      currentScreen.shareSucceeded = false;
      flushRepaints();
    }
    else
    {
      currentScreen.state = 12;
      currentScreen.shareSucceeded = true;
      flushRepaints();
      return;
    }
  }
}
