package com.cybevan.hotdogbundled.core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import com.cybevan.hotdogbundled.exception.MenuException;

/**
 * Base class of a bundled game. init() sets the framework up; games of the menu groups get the
 * framework's menu first, every other game is handed over to runApplication() at once.
 */
public abstract class BundledMIDlet extends MIDlet
{
  // send modes of HotdogFunc: idle, send started, sent, failed, in progress
  public static final byte MODE_NONE = 0;
  public static final byte MODE_NOKIA = 1;
  public static final byte MODE_QQ = 2;
  public static final byte MODE_RESERVED = 3;
  public static final byte MODE_REFRESH = 4;
  public static final byte u = MODE_QQ;
  public static final byte t = MODE_RESERVED;

  private static Object[] smsPayment;

  /**
   * Steps run in this order: the jar name and game id are set, then the platform is detected, then
   * the optional config is loaded, then the record is read, and only then is a screen chosen. That
   * way deviceId and the licence times are set before the menu or the game starts.
   */
  public final void init(RecordStore store, TextLayout calculator, String jarName, int recordCount,
                         int gameId, byte language, int gameType)
    throws MenuException
  {
    Controller controller = new Controller(this, calculator, new LocaleStrings(language), gameType);
    GameConfig.setJarName(jarName);
    GameConfig.setGameId(gameId + "");
    if (HotdogFunc.detectPlatform())
    {
      HotdogFunc.getPlatformType();
    }
    // A failing loadSourceDis is only logged, so the game still starts without that config.
    try
    {
      GameConfig.loadSourceDis();
    }
    catch (MenuException e)
    {
      log(e.getMessage());
    }
    controller.loadRecord(store, recordCount);

    // 128 | 3 | 252 is 255, so any game type with one of its low eight bits set gets the menu
    // first.
    if (Controller.hasFeature((short) (128 | 3 | 252)))
    {
      Display.getDisplay(this).setCurrent(new GameScreen(controller));
    }
    else
    {
      runApplication();
    }
  }

  /**
   * Each call replaces the whole array that was stored before.
   */
  public static void setSmsPayment(byte slot, Object[] values)
  {
    smsPayment = values;
  }

  public static void log(String message)
  {
    Controller.logDebug(message);
  }

  public static byte getDeviceType()
  {
    return HotdogFunc.getMode();
  }

  public static byte k()
  {
    return getDeviceType();
  }

  /**
   * Spends cost credits; true while the game is still limited (no credits, not paid).
   */
  public static boolean a(int cost)
  {
    return HotdogFunc.deductCredits(cost);
  }

  /**
   * Starts the SMS payment for a region; k() then tells its result.
   */
  public static boolean a(byte region) throws MenuException
  {
    return PurchaseFlowScreen.sendRegionSms(region);
  }

  public abstract void runApplication();

  protected abstract void destroyApp(boolean unconditional);
}
