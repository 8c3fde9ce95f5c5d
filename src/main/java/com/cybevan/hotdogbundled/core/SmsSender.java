/*
 * Sends one SMS on a background thread and reports through HotdogFunc's mode: 4 while sending, 2
 * once sent, 3 on any failure.
 */
package com.cybevan.hotdogbundled.core;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text message in its own thread; the send mode of HotdogFunc tells how it went.
 */
final class SmsSender implements Runnable
{
  private final String text;
  private final String address;

  SmsSender(String text, String address)
  {
    this.text = text;
    this.address = address;
  }

  final void send()
  {
    // Set before the thread starts, so a caller polling the mode right after send() never sees the
    // previous result.
    HotdogFunc.setMode(BundledMIDlet.MODE_REFRESH);
    new Thread(this).start();
  }

  public final void run()
  {
    try
    {
      MessageConnection connection = (MessageConnection) Connector.open("sms://" + address);
      TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
      message.setPayloadText(text);
      connection.send(message);
      connection.close();
      HotdogFunc.setMode(BundledMIDlet.MODE_QQ);
    }
    catch (Throwable t)
    {
      // Catching Throwable means any error ends in the failed mode rather than leaving mode 4 in
      // place.
      Controller.logWarning("SMS not sent: " + t);
      HotdogFunc.setMode(BundledMIDlet.MODE_RESERVED);
    }
  }
}
