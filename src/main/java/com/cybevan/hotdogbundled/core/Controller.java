/*
 * Holds the framework's shared state for one game. The constructor stores the calculator and the
 * game type in static fields. loadRecord then reads or creates the persistent record that
 * getRecordStore, isTrial, isRecordDefault and logMessage use, so it has to run before them.
 * Screens call back into it to switch displays or to hand the phone over to the game's
 * runApplication. They also use it to query the vendor's server on a background thread, whose
 * answer goes to a PurchaseFlowScreen.
 */
package com.cybevan.hotdogbundled.core;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import com.cybevan.hotdogbundled.exception.MenuException;

/**
 * The framework's link to the game's MIDlet: its record, settings, texts and the vendor's server.
 */
final class Controller
{
  // one flag per screen layout id of GameConfig.chooseLayout
  static boolean[] flags = new boolean[10];
  static int mode = 0;
  static boolean rNumberOk = false;
  static boolean bluetoothEnabled = false;
  private static int gameType = 0;
  private static byte platform = 0;
  /**
   * Static, so every Controller and every screen sees the record loaded last; it is null until
   * loadRecord runs.
   */
  private static RecordData record = null;

  private final BundledMIDlet midlet;
  static TextLayout calculator;
  private final LocaleStrings strings;
  private Hashtable countryTable = null;
  GameScreen gameScreen = null;

  Controller(BundledMIDlet midlet, TextLayout calculator, LocaleStrings strings, int type)
  {
    this.midlet = midlet;
    // A static field: each new Controller replaces the calculator that PaymentCodeVerifier and
    // others read, even when the new value is null.
    Controller.calculator = calculator;
    this.strings = strings;
    gameType = type;
  }

  /**
   * Loads the framework's record from the game's store; on the first run it is added to it.
   */
  final void loadRecord(RecordStore store, int recordId) throws MenuException
  {
    record = new RecordData(recordId, store);
    try
    {
      // A MenuException here is taken to mean there is no usable record, and a fresh empty one is
      // added instead.
      record.loadFromRecordStore();
    }
    catch (MenuException e)
    {
      try
      {
        // The added record's id comes from the store and need not equal recordId.
        record = new RecordData(store.addRecord(null, 0, 0), store);
      }
      catch (Exception ex)
      {
        throw new MenuException(ex.toString());
      }
      record.initRecord();
      record.saveToRecordStore();
    }
    // Index 11 is used unless it still holds RecordData.DEFAULT_ID, in which case index 3 gives
    // the device id.
    GameConfig.deviceId = RecordData.DEFAULT_ID.equals(record.getIndex11()) ? record.getIndex3() : record.getIndex11();
    // the licence: its local expiry and the time of its last check
    GameConfig.localTimeMillis = record.getIndex14();
    GameConfig.serverTimeMillis = record.getIndex15();
  }

  static RecordData getRecordStore()
  {
    return record;
  }

  static boolean hasFeature(short feature)
  {
    // The type is a bit set. Type 32 with feature 252 gives 32 & 252 = 32, so true. Type 256 with
    // 128 | 3 | 252 = 255 gives 0, so false.
    return (gameType & feature) != 0;
  }

  static boolean isFeatureEnabled()
  {
    return false;
  }

  static boolean isLicensed()
  {
    return false;
  }

  static boolean isTrial()
  {
    return "1".equals(record.values[RecordData.INDEX_1]);
  }

  static byte getPlatform()
  {
    return platform;
  }

  static void setPlatform(byte value)
  {
    platform = value;
  }

  static void logDebug(String message)
  {
    if (GameCanvas.debugMode)
    {
      System.out.println(message);
    }
  }

  static void logDetail(String message)
  {
    logDebug(message);
  }

  static void logInfo(String message)
  {
    logDebug(message);
  }

  static void logVerbose(String message)
  {
    logDebug(message);
  }

  static void logWarning(String message)
  {
    logDebug(message);
  }

  final LocaleStrings getConfigStore()
  {
    return strings;
  }

  final TextLayout getCalculator()
  {
    return calculator;
  }

  final Hashtable getCountryTable()
  {
    // Loaded once and cached. A failed load returns an empty table without caching it, so the next
    // call tries again.
    if (countryTable == null)
    {
      try
      {
        countryTable = GameConfig.loadCountryCodeTable((byte) 0);
      }
      catch (MenuException e)
      {
        logWarning(e.getMessage());
        return new Hashtable();
      }
    }
    return countryTable;
  }

  final String getCountry()
  {
    return GameConfig.findMatchingSmsc(this);
  }

  final boolean isRecordDefault()
  {
    return "0".equals(record.getIndex12());
  }

  final void logMessage(String line)
  {
    // Each call overwrites the single slot at index 9 and saves it at once.
    record.setIndex9(line);
    record.saveToRecordStore();
  }

  final String getMidletName()
  {
    return midlet.getAppProperty("MIDlet-Name");
  }

  final MIDlet getMidlet()
  {
    return midlet;
  }

  final void destroyMidlet()
  {
    midlet.destroyApp(true);
  }

  final void showAlert(Alert alert)
  {
    Display.getDisplay(midlet).setCurrent(alert, gameScreen);
  }

  /**
   * Shares the game by Bluetooth: a LoadingScreen finds the phone to push to and shows the push.
   */
  final void showLoading()
  {
    Display.getDisplay(midlet).setCurrent(new LoadingScreen(this));
  }

  final void shareByBluetooth()
  {
    showLoading();
  }

  /**
   * Hands over from the framework's menu to the game.
   */
  final void handOverToGame()
  {
    gameScreen.setPaused(true);
    midlet.runApplication();
  }

  /**
   * Asks the vendor's server (JAD property Hotdog-Server) for the price list (1) or a licence (2).
   */
  final void showRequest(final byte command, final PurchaseFlowScreen screen)
  {
    // The request runs on its own thread so the caller returns at once; the result reaches the
    // screen later, from this thread.
    new Thread()
    {
      public void run()
      {
        String response;
        try
        {
          HttpConnection connection = (HttpConnection) Connector.open(midlet.getAppProperty("Hotdog-Server")
            + (command == 1 ? "/pricelist" : "/license") + "?gameid=" + GameConfig.getGameId() + "&id=" + GameConfig.deviceId);
          InputStream input = connection.openInputStream();
          StringBuffer buffer = new StringBuffer();
          int c;
          while ((c = input.read()) != -1)
          {
            // Each byte goes in as one char in 0 to 255. The ISO-8859-1 round trip below turns
            // those chars back into the same bytes before they are decoded as UTF-8.
            buffer.append((char) c);
          }
          input.close();
          connection.close();
          response = new String(buffer.toString().getBytes("ISO-8859-1"), "UTF-8");
        }
        catch (Exception e)
        {
          // Any failure of the connection or the read is reported through handleServerCode with
          // the command, and no response is parsed.
          logWarning(e.toString());
          screen.handleServerCode(command);
          return;
        }
        // Command 1 parses a price list; any other value is treated as a licence answer. For
        // example, "404 No license found" gives -4.
        screen.notifyNetworkResult(command == 1 ? GameConfig.parsePriceList(response, Controller.this)
                                                : GameConfig.handleSubscriptionResponse(response), command);
      }
    }.start();
  }
}
