/*
 * Holds sixteen string slots for one RMS record and moves them between memory and the record
 * store. saveToRecordStore writes every slot with writeUTF, in slot order, into one byte array
 * that replaces record recordId; loadFromRecordStore reads the same count back in the same order,
 * so the stored layout depends only on slot order and SLOT_COUNT. The typed setters store numbers
 * as decimal text and booleans as "1" or "0", and the numeric getters parse that text back.
 * initRecord fills every slot with defaults for a new record.
 */
package com.cybevan.hotdogbundled.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import com.cybevan.hotdogbundled.exception.MenuException;

final class RecordData
{
  public static String DEFAULT_ID = "000000000000000";
  public static long DEFAULT_TIME = 0L;
  /**
   * Size of values; it must stay above INDEX_15, since each save and each load walks all slots.
   */
  private static byte SLOT_COUNT = 16;
  static byte INDEX_0 = 0;
  /**
   * Each index is one above the last, so INDEX_n equals n from 0 to 15.
   */
  static byte INDEX_1 = (byte)(INDEX_0 + 1);
  static byte INDEX_2 = (byte)(INDEX_1 + 1);
  static byte INDEX_3 = (byte)(INDEX_2 + 1);
  static byte INDEX_4 = (byte)(INDEX_3 + 1);
  static byte INDEX_5 = (byte)(INDEX_4 + 1);
  static byte INDEX_6 = (byte)(INDEX_5 + 1);
  static byte INDEX_7 = (byte)(INDEX_6 + 1);
  static byte INDEX_8 = (byte)(INDEX_7 + 1);
  static byte INDEX_9 = (byte)(INDEX_8 + 1);
  static byte INDEX_10 = (byte)(INDEX_9 + 1);
  static byte INDEX_11 = (byte)(INDEX_10 + 1);
  static byte INDEX_12 = (byte)(INDEX_11 + 1);
  static byte INDEX_13 = (byte)(INDEX_12 + 1);
  static byte INDEX_14 = (byte)(INDEX_13 + 1);
  static byte INDEX_15 = (byte)(INDEX_14 + 1);
  private RecordStore store = null;
  private int recordId = 0;
  /**
   * Holds null in each slot until initRecord or loadFromRecordStore fills it.
   */
  String[] values = null;
  
  RecordData(int id, RecordStore s)
  {
    recordId = id;
    store = s;
    values = new String[SLOT_COUNT];
  }
  
  final void setIndex0(int level)
  {
    values[INDEX_0] = (level + "");
  }
  
  final void setIndex1(boolean eval)
  {
    values[INDEX_1] = (eval ? "1" : "0");
  }
  
  final void setIndex2(String uid)
  {
    values[INDEX_2] = uid;
  }
  
  final void setIndex9(String user)
  {
    values[INDEX_9] = user;
  }
  
  final void setIndex12(boolean val)
  {
    values[INDEX_12] = (val ? "1" : "0");
  }
  
  final void setIndex13(int x)
  {
    values[INDEX_13] = (x + "");
  }
  
  final void setIndex14(long x)
  {
    values[INDEX_14] = (x + "");
  }
  
  final void setIndex15(long time)
  {
    values[INDEX_15] = (time + "");
  }
  
  final String getIndex0()
  {
    return values[INDEX_0];
  }
  
  final String getIndex2()
  {
    return values[INDEX_2];
  }
  
  final String getIndex3()
  {
    return values[INDEX_3];
  }
  
  final String getIndex9()
  {
    return values[INDEX_9];
  }
  
  final String getIndex11()
  {
    return values[INDEX_11];
  }
  
  final String getIndex12()
  {
    return values[INDEX_12];
  }
  
  /**
   * Throws NumberFormatException when the slot is null or is not a decimal integer.
   */
  final int getIndex13()
  {
    return Integer.parseInt(values[INDEX_13]);
  }
  
  final long getIndex14()
  {
    return Long.parseLong(values[INDEX_14]);
  }
  
  final long getIndex15()
  {
    return Long.parseLong(values[INDEX_15]);
  }
  
  public static void saveDefaults()
  {
    // Zeroes both time slots (DEFAULT_TIME is 0L unless reassigned) and writes the whole record in
    // one save.
    Controller.getRecordStore().setIndex14(DEFAULT_TIME);
    Controller.getRecordStore().setIndex15(0L);
    Controller.getRecordStore().saveToRecordStore();
  }
  
  final void saveToRecordStore()
  {
    int j = 0;
    int i = 0;
    try
    {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      // j marks progress: it is 2 while slots are written, so the log can name the failing slot i;
      // later failures report recordId instead.
      j = 2;
      for (i = 0; i < values.length; i++) {
        // Concatenating with "" turns a null slot into the text "null", which loads back as that
        // string, not as null.
        dos.writeUTF(values[i] + "");
      }
      j = 3;
      byte[] value = baos.toByteArray();
      // setRecord replaces an existing record, so recordId must already exist in the store; any
      // failure is only logged, not passed to the caller.
      store.setRecord(recordId, value, 0, value.length);
      j = 4;
      baos.close();
      dos.flush();
      BundledMIDlet.log("<BundledMIDlet-Controller$setData>Finished Set data in recordStore</BundledMIDlet-Controller$setData>");
    }
    catch (Exception ex)
    {
      if (j == 2) {
        BundledMIDlet.log("<BundledMIDlet-Controller$setData>Exception set data in recordStore: " + ex
          .getMessage() + " for records " + 
          i + " " + "</BundledMIDlet-Controller$setData>");
      } else {
        BundledMIDlet.log("<BundledMIDlet-Controller$setData>Exception set data in recordStore(RecordID=" + recordId + "): " + ex
          .getMessage() + " " + 
          "</BundledMIDlet-Controller$setData>");
      }
    }
  }
  
  public final void loadFromRecordStore()
    throws MenuException
  {
    int j = 0;
    int i = 0;
    try
    {
      // Throws before j is incremented when recordId is missing, so that case reports j=0.
      store.getRecordSize(recordId);
      Object baos = null;
      j++;
      byte[] in = store.getRecord(recordId);
      j++;
      ByteArrayInputStream bais = new ByteArrayInputStream(in);
      j++;
      DataInputStream dis = new DataInputStream(bais);
      j++;
      // A record holding fewer than SLOT_COUNT strings fails here with j=4 and i at the first
      // unread slot.
      for (i = 0; i < values.length; i++) {
        values[i] = dis.readUTF();
      }
      j++;
      bais.close();
    }
    catch (Exception ex)
    {
      throw new MenuException("Error: Failed to load Record  (Error code:  j=" + j + 
        " i=" + i + " )");
    }
    toString();
  }
  
  final void initRecord()
  {
    try
    {
      values[INDEX_0] = "0";
      
      values[INDEX_1] = "0";
      
      values[INDEX_2] = "null";
      // Slot 3 gets the Bluetooth address unless the build is licensed with bluetoothEnabled off;
      // that case stores the 000000000000BAD marker instead.
      if (!Controller.isLicensed()) {
        values[INDEX_3] = HotdogFunc.getBluetoothAddress2();
      } else if (Controller.bluetoothEnabled) {
        values[INDEX_3] = HotdogFunc.getBluetoothAddress2();
      } else {
        values[INDEX_3] = "000000000000BAD";
      }
      values[INDEX_4] = "";
      values[INDEX_5] = "";
      values[INDEX_6] = "";
      values[INDEX_7] = "";
      values[INDEX_8] = "";
      values[INDEX_9] = "";
      
      values[INDEX_10] = "0";
      // Slot 11 follows the same split: only a licensed build with Bluetooth off gets a number
      // from getRandomNumber2(15) and sets rNumberOk.
      if (!Controller.isLicensed())
      {
        values[INDEX_11] = DEFAULT_ID;
        Controller.rNumberOk = false;
      }
      else if (Controller.bluetoothEnabled)
      {
        values[INDEX_11] = DEFAULT_ID;
        Controller.rNumberOk = false;
      }
      else
      {
        values[INDEX_11] = Long.toString(HotdogFunc.getRandomNumber2(15));
        Controller.rNumberOk = true;
      }
      values[INDEX_12] = "0";
      
      values[INDEX_13] = "0";
      
      values[INDEX_14] = (DEFAULT_TIME + "");
      values[INDEX_15] = (DEFAULT_TIME + "");
    }
    catch (Exception e)
    {
      // A failure stops the filling, leaving later slots as they were.
      System.out.println("Error: initRecord       message = " + e.toString());
    }
  }
  
  public final String toString()
  {
    return values[INDEX_0] + " : " + values[INDEX_1] + " : " + values[INDEX_2] + " : " + values[INDEX_3] + " : " + values[INDEX_4] + " : " + values[INDEX_5] + " : " + values[INDEX_6] + " : " + values[INDEX_7] + " : " + values[INDEX_8] + " : " + values[INDEX_9] + " : " + values[INDEX_10] + " : " + values[INDEX_11] + " : " + values[INDEX_12] + " : " + values[INDEX_13] + " : " + values[INDEX_14] + " : " + values[INDEX_15];
  }
}
