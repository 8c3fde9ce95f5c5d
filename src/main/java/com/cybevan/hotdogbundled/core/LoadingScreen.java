package com.cybevan.hotdogbundled.core;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The Bluetooth share: the left soft key searches for the phone to push to, the right one stops.
 * The first phone found gets the game from ObexPusher, whose progress shows here; its result
 * goes to the menu's result page (state 12).
 */
class LoadingScreen extends Canvas implements DiscoveryListener
{
  private final Controller controller;
  private final LocaleStrings strings;
  private DiscoveryAgent agent = null;
  private String address = null;
  private boolean searching = false;
  private boolean sending = false;
  private int progress = 0;
  private String text;

  LoadingScreen(Controller controller)
  {
    this.controller = controller;
    strings = controller.getConfigStore();
    setFullScreenMode(true);
    text = strings.getMessage((byte) 27);
  }

  /**
   * Synchronized with setProgress so a frame never mixes an old text with a new progress value.
   */
  protected final synchronized void paint(Graphics g)
  {
    int width = getWidth();
    int height = getHeight();

    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, width, height);
    g.setColor(0x000000);
    g.drawString(text, width / 2, height / 2 - g.getFont().getHeight(), Graphics.TOP | Graphics.HCENTER);

    if (sending)
    {
      g.drawRect(10, height / 2 + 4, width - 21, 8);
      // Multiplying before dividing keeps small percentages from rounding to 0. A width of 240 at
      // 50% fills 110 px.
      g.fillRect(10, height / 2 + 4, (width - 20) * progress / 100, 9);
    }
    else
    {
      // The search key is hidden while a search runs, matching keyPressed, which ignores it then.
      if (!searching)
      {
        g.drawString(strings.getCommand((byte) 20), 2, height - 2, Graphics.BOTTOM | Graphics.LEFT);
      }
      g.drawString(strings.getCommand((byte) 19), width - 2, height - 2, Graphics.BOTTOM | Graphics.RIGHT);
    }
  }

  public final void keyPressed(int key)
  {
    // While ObexPusher is sending, all keys are ignored; only its result ends the screen.
    if (sending)
    {
      return;
    }

    if (key == GameConfig.leftSoftKey && !searching)
    {
      try
      {
        agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
        // startInquiry returns false when the inquiry did not start, which leaves the search key
        // usable.
        searching = agent.startInquiry(DiscoveryAgent.GIAC, this);
        text = strings.getMessage((byte) 6);
        repaint();
      }
      catch (Exception exception)
      {
        setResult(1);
      }
    }
    else if (key == GameConfig.rightSoftKey)
    {
      // While searching, inquiryCompleted ends the share once the search has stopped.
      if (searching)
      {
        agent.cancelInquiry(this);
      }
      else
      {
        setResult(1);
      }
    }
  }

  public final void deviceDiscovered(RemoteDevice device, DeviceClass type)
  {
    // Only the first phone found is kept. Cancelling the inquiry leads to inquiryCompleted, which
    // starts the push.
    if (address == null)
    {
      address = device.getBluetoothAddress();
      agent.cancelInquiry(this);
    }
  }

  public final void inquiryCompleted(int type)
  {
    // This runs after a cancel as well, whether from a found phone or from the right soft key.
    // With no address kept, the share ends as failed.
    searching = false;
    if (address == null)
    {
      setResult(1);
      return;
    }
    sending = true;
    text = strings.getMessage((byte) 28);
    repaint();
    new ObexPusher(this, address).startThread();
  }

  public final void servicesDiscovered(int transaction, ServiceRecord[] records)
  {
  }

  public final void serviceSearchCompleted(int transaction, int response)
  {
  }

  /**
   * Called on ObexPusher's thread with 0 to 100.
   */
  synchronized void setProgress(int percentage)
  {
    progress = percentage;
    text = strings.getMessage((byte) 29) + percentage + "%";
    repaint();
  }

  /**
   * 1 failed, 2 succeeded. ObexPusher may call it more than once; the last call is its result.
   */
  void setResult(int result)
  {
    // Passes true when the share failed (result 1).
    controller.gameScreen.showShareResult(result == 1);
    Display.getDisplay(controller.getMidlet()).setCurrent(controller.gameScreen);
  }
}
