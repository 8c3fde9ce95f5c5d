/*
 * Sends the game's own JAR file to another Bluetooth device over OBEX on a background thread,
 * reporting progress and a final result to a LoadingScreen. startThread runs prepareAndSend, which
 * loads the file's header and data and builds a btgoep URL from the target address. It then
 * streams the header and the data in 400-byte chunks. The static failed flag and
 * LocaleStrings.shareErrorCode are shared state. Each new instance resets failed, any error sets
 * it, and reportStatus turns it into result 1 for failure or 2 for success.
 */
package com.cybevan.hotdogbundled.core;

import java.io.IOException;
import java.io.OutputStream;

final class ObexPusher implements Runnable
{
   private LoadingScreen  output;
   private final String   fileName   = GameConfig.getJarName();
   private final String   jarPath    = GameConfig.getJarPath();
   private String         btAddress  = new String();
   /**
    * Static, so it is shared by every instance and can be read after the thread ends. Each
    * constructor resets it to false.
    */
   static boolean         failed     = false;

   ObexPusher(LoadingScreen output, String address)
   {
      failed = false;
      this.output = output;
      btAddress = address;
   }

   public final void run()
   {
      prepareAndSend(btAddress);
      // Runs after the transfer, once the loaded file bytes are no longer referenced.
      System.gc();
   }

   final void startThread()
   {
     // Returns at once. The transfer and all status reports happen on the new thread.
     new Thread(this).start();
   }

  /**
   * Each failing step sets failed, reports the status, records a distinct shareErrorCode ("1" to
   * "3") and ends the share without sending.
   */
  private void prepareAndSend(String address)
  {
     ResourceEntry file   = null;
     byte[]        header = null;
     String url = null;

     try
     {
       file = new ResourceEntry(jarPath);
       header = file.getHeader();
     }
     catch (Exception e)
     {
       failed = true;
       reportStatus();
       LocaleStrings.shareErrorCode = "1";
       return;
     }

     try
     {
       url = buildObexUrl(address);
     }
     catch (Exception e)
     {
       url = "";
       failed = true;
       reportStatus();
       LocaleStrings.shareErrorCode = "2";
       return;
     }

     if (url == null)
     {
       url = "";
       failed = true;
       reportStatus();
       LocaleStrings.shareErrorCode = "3";
       return;
     }

     // Progress 0 is reported only once the file and URL are ready. The transfer then sends the
     // header bytes before the data bytes.
     reportProgress(0);
     sendOverObex(url, header, "application/java-archive", fileName, file);
  }

  private void sendOverObex(String url, byte[] header, String mime, String name, ResourceEntry file)
  {
    javax.obex.ClientSession client = null;
    javax.obex.Operation operation = null;
    OutputStream stream = null;

    try
    {
      // Any failure while opening or connecting goes to the catch blocks below, which set
      // shareErrorCode "5" for exceptions.
      client = (javax.obex.ClientSession) javax.microedition.io.Connector.open(url);
      client.connect(null);
      javax.obex.HeaderSet headers = client.createHeaderSet();

      reportProgress(5);

      // Sets the file name, the total size from the entry and the MIME type before the put starts.
      headers.setHeader(1, name);
      headers.setHeader(195, new Long(file.getSize()));
      headers.setHeader(66, mime);

      operation = client.put(headers);
      stream = operation.openOutputStream();

      reportProgress(10);

      int len;
      int offset = 0;
      // Writes chunks of at most 400 bytes, with the last chunk taking the remainder. A progress
      // step is reported only while more than 400 bytes remain. For a 1000-byte header the chunks
      // are 400, 400 and 200, and only 20 is reported.
      for (int i = header.length; i > 0; i -= len)
      {
        if (i > 400)
        {
          len = 400;
          if (i < (header.length * 1) / 4)
          {
            reportProgress(40);
          }
          else if (i < header.length / 2)
          {
            reportProgress(30);
          }
          else if (i < (header.length * 3) / 4)
          {
            reportProgress(20);
          }
        }
        else {len = i;}

        stream.write(header, offset, len);
        offset += len;
      }

      reportProgress(45);

      offset = 0;
      byte[] data = file.getData();
      // Uses the same chunking for the file data, reporting 60, 75 and 90 as the bytes left fall
      // below three quarters, half and one quarter.
      for (int i = data.length; i > 0; i -= len)
      {
        if (i > 400)
        {
          len = 400;
          if (i < data.length * 1/4)
          {
            reportProgress(90);
          }
          else if (i < data.length / 2)
          {
            reportProgress(75);
          }
          else if (i < (data.length * 3) / 4)
          {
            reportProgress(60);
          }
        }
        else {len = i;}

        stream.write(data, offset, len);
        offset += len;
      }

      // The stream and operation are closed before 100 is reported, so 100 follows a completed
      // put.
      stream.close();
      operation.close();
      reportProgress(100);
    }
    catch (IOException e)
    {
      // A failed transfer closes its stream and operation. The client is closed on every exit
      // path. A close failure records shareErrorCode "4" before the outer handler sets "5".
      try {if (stream != null) {stream.close();} if (operation != null) {operation.close();}}
      catch (IOException f) {}
      try {if (client != null) {client.disconnect(null); client.close();}}
      catch (IOException f) {failed = true; reportStatus(); LocaleStrings.shareErrorCode = "4";}
      failed = true;
      reportStatus();
      LocaleStrings.shareErrorCode = "5";
      return;
    }
    catch (Exception e)
    {
      // Non-IO exceptions close only the client, not the stream or operation.
      try {if (client != null) {client.disconnect(null); client.close();}}
      catch (IOException f) {failed = true; reportStatus(); LocaleStrings.shareErrorCode = "4";}
      failed = true;
      reportStatus();
      LocaleStrings.shareErrorCode = "5";
      return;
    }
    catch (Error e)
    {
      // Errors are reported as failure and then rethrown, and no shareErrorCode is set here unless
      // closing fails.
      try {if (client != null) {client.disconnect(null); client.close();}}
      catch (IOException f) {failed = true; reportStatus(); LocaleStrings.shareErrorCode = "4";}
      failed = true;
      reportStatus();
      throw e;
    }

    // Close failures on the success path set shareErrorCode "4" but are then reported as success.
    try {if (client != null) {client.disconnect(null); client.close();}}
    catch (IOException f) {failed = true; reportStatus(); LocaleStrings.shareErrorCode = "4";}

    failed = false;
    reportStatus();
    return;
  }

 private void reportStatus()
 {
   // Called after each error and again at the end, so a failed close inside a catch block reports
   // failure twice.
   if (failed)
   {
     output.setResult(1);
   }
   else
   {
     output.setResult(2);
   }
 }

 private static String buildObexUrl(String btAddress) throws Exception
 {
   String url = null;

   // A null address throws, so prepareAndSend records shareErrorCode "2". The URL uses the btgoep
   // scheme with channel 9.
   if (btAddress == null)
   {
     throw new IOException();
   }
   else
   {
     try
     {
       url = "btgoep" + "://" + btAddress + ":" + "9";
       return url;
     }
     catch (Exception e)
     {
       return null;
     }
   }
 }

 private void reportProgress(int percentage)
 {
   // Within one transfer the values only rise: 0, 5, 10, up to 40, 45, up to 90, then 100.
   output.setProgress(percentage);
 }
}
