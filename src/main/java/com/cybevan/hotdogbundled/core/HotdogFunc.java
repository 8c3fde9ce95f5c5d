/*
 * Static helpers for the game's licensing, sharing and store flows: device identification from the
 * Bluetooth address, platform and soft-key detection from system properties, SMS texts and payment
 * URLs, and stored-credit deduction. Two static fields carry state across calls. The enabled flag
 * is rewritten by deductCredits from the remaining credit count, and mode is set before an SMS
 * send and read afterwards to choose the result. detectPlatform and getPlatformType both update
 * the controller's platform value. getPlatformType refines it only while it is still 1, which
 * detectPlatform sets for Nokia and Sun platforms.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Random;

import javax.bluetooth.LocalDevice;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

class HotdogFunc
{	
	// SMS
	private static boolean		   	enabled = true;
	private static byte			  	mode 	= BundledMIDlet.MODE_NONE;
	
	static
	{
		new Object();
	}
	
	public static String getAppVersion()
	{
	  return "5";
	}
	
	/**
	 * Returns the local Bluetooth address with "BAD" appended. It returns the fallback address
	 * alone when the address is null or when any Throwable is raised, errors as well as
	 * exceptions.
	 */
	static final String getBluetoothAddress2()
	{
		String adr     = null;
		String adrBAD  = getFallbackAddress();
		
		try
		{
			adr = LocalDevice.getLocalDevice().getBluetoothAddress();
		}
		catch (Throwable t)
		{
			return adrBAD;
		}

		if (adr != null)
		{
			return adr + "BAD";
		}
		else
		{
			return adrBAD;
		}
	}
	
	/**
	 * Builds resultMod = 10^count, so the result has exactly count digits. For example, count 3
	 * gives a value in 100..999.
	 */
	static long getRandomNumber2(int count)
	{		
		long resultMod = 1;
		
		while(count > 0)
		{
			resultMod *= 10L;
			count--;
		}
		
		Random rnd = new Random();
		long   resultNum = 0;
		
		while((resultNum = (rnd.nextLong() % resultMod)) < resultMod / 10);
		
		System.out.println("getRandomNumber()    resultNum = " + resultNum);
		
		return resultNum;
	}
	
	/**
	 * Builds a Nokia catalog launch URL only when the source distribution number is in 500..599
	 * and the platform type is not 0. Type 1 uses the localapp scheme, and types 2 and 3 use the
	 * catalogs scheme. In every other case the web address is opened.
	 */
	static final void openCatalogs(MIDlet midlet) throws ConnectionNotFoundException
  {
	   String url = "catalogs://scheme";
	   
		 if (GameConfig.getSourceDisInteger() >= 500 && GameConfig.getSourceDisInteger() <= 599 && getPlatformType() != 0)
		 {  
			 if (getPlatformType() == 1)
			 {
				 url = "localapp://jam/launch?midlet-name=Catalogs;midlet-vendor=Nokia";
			 }
			 else if (getPlatformType() == 2 || getPlatformType() == 3)
			 {
				 url = "catalogs://jam/launch?midlet-name=Catalogs;midlet-vendor=Nokia";
			 }
		 }
		 else
		 {
			 url = "http://www.vendorsite.example/mobile";
		 }
		 
		midlet.platformRequest(url);
	 }
	
	static final void openPaymentPage(MIDlet midlet, Controller controller) throws ConnectionNotFoundException
  {		 
	   String url = new String();	 		
		
		// The purchasecode query value comes from encodeCode, which combines the device id with
		// the game id, the reserved value and the source number.
		url = "http://www.vendorsite.example/wap/payment" + "?"+ "purchasecode" + "=" + HotdogFunc.encodeCode(controller.getCalculator());

		Controller.logDebug(url);
				 
		midlet.platformRequest(url);
  }

	public static final boolean isEnabled()
	{
		return enabled;
	}
	
	/**
	 * Acts only when feature 252 is on and either credits remain or cost is negative. Otherwise it
	 * returns the current enabled flag. For example, 5 credits with cost 2 stores 3 and clears
	 * enabled, while cost 7 clamps the result to 0, stores it and sets enabled. For a positive
	 * cost the return value is the flag as it was before this call.
	 */
	public static boolean deductCredits(int cost)
	{
		boolean success = HotdogFunc.isEnabled();
		
		int credits = Controller.getRecordStore().getIndex13();
		
		if (Controller.hasFeature((short) 252) &&
			(credits > 0 || cost < 0))
		{			
			int remaining = credits - cost;
			
			try
			{
				if (remaining < 0) remaining = 0;
				// Skips the write when nothing changed, such as a cost of 0. A failed save is only
				// printed, and enabled is still updated from the computed value.
				if (remaining != credits)
				{
					Controller.getRecordStore().setIndex13(remaining);
					Controller.getRecordStore().saveToRecordStore();
				}
			}
			catch (Exception e)
			{
				System.out.println(e.toString());
			}
			
			if (remaining > 0)
			{
				HotdogFunc.setEnabled(false);
			}
			else
			{
				HotdogFunc.setEnabled(true);
			}
			
			// A negative cost adds credits; report the updated flag
			if (cost < 0) success = HotdogFunc.isEnabled();
		}		
		
		return success;
	}
	
	static final void setEnabled(boolean enabled)
	{
		HotdogFunc.enabled = enabled;
	}
	
	/**
	 * Chooses message 75 when feature 64 is on and message 74 otherwise. It then passes the
	 * message through GameConfig.replaceFirst, first with the MIDlet name and APP_NAME, then with
	 * the game id and GAME_ID.
	 */
	static String buildAppKey(Controller controller)
	{
		String message = null;
		
		if (Controller.hasFeature((short) 64))
    {
      message = controller.getConfigStore().getMessage((byte) 75);
    }
    else
    {
      message = controller.getConfigStore().getMessage((byte) 74);
    }
    
	  message = GameConfig.replaceFirst(message, controller.getMidletName(), "APP_NAME");
	  message = GameConfig.replaceFirst(message, GameConfig.getGameId()      , "GAME_ID");

	  return message;
	}
	
	/**
	 * Uses the same comma-separated layout as constructSMS, but takes the key from
	 * GameConfig.smsKeys. The index must be within that array. For example, key "K", game id "12",
	 * id "ABC", reserved 0 and source 510 give "K12,ABC,5,0,510".
	 */
	static final String buildSmsByIndex(String imei, int index)
	{
		return (GameConfig.smsKeys[index] + GameConfig.getGameId() + "," + imei + "," + "5" + "," + GameConfig.reserved + "," + GameConfig.getSourceDisInteger() );
	}

  static final String constructSMS(String ID, String key)
  {
    System.out.println("HotdogFunc - constructSMS");
    String message = (String) null;

    message = key + GameConfig.getGameId() + "," + ID + "," + "5" + "," + GameConfig.reserved + "," + GameConfig.getSourceDisInteger();
    System.out.println("message = " + message);
    System.out.println("HotdogFunc - constructSMS message = " + message);
    return message;
  }
  
  /**
   * Sets mode to MODE_NOKIA before sending, then returns true only if mode reads MODE_QQ after
   * send returns. Any other mode, including MODE_NOKIA left unchanged, gives false.
   */
  static boolean sendSms(String text, String address)
  {	
	   HotdogFunc.setMode(BundledMIDlet.MODE_NOKIA);

	 SmsSender sms = new SmsSender(text, address);  
     sms.send();
	 
     if (HotdogFunc.getMode() == BundledMIDlet.MODE_QQ)
     {
  	   return true;
     }
     else if (HotdogFunc.getMode() == BundledMIDlet.MODE_RESERVED)
     {
    	 return false;
     }
	   
	   return false;
  }
  
  /**
   * Sets the soft-key codes and returns true only for platform strings that start with nokia or
   * sunmicro, which also set platform 1. A controller platform of 7 skips the property checks and
   * keeps its value. A j2me platform gets -21 for left and -22 for right. Every other case uses -6
   * for left and -7 for right.
   */
  static final boolean detectPlatform()
  {
	  String platform            = System.getProperty("microedition.platform");
	  
	  Controller.logInfo("Brand: " + platform);
	  
	  if (Controller.getPlatform() == 7)
	  {
		  GameConfig.rightSoftKey = -7;
	  	  GameConfig.leftSoftKey  = -6;
	  	  return false;
	  }
	  else
	  if (platform.toLowerCase().startsWith("j2me"))
      {		
		  Controller.setPlatform((byte) 6);
		  GameConfig.rightSoftKey = -22;
	  	  GameConfig.leftSoftKey  = -21;
   
	      return false;
	  }
	  else 
	  if (platform.toLowerCase().startsWith("sonye"))
	  {	  
		  Controller.setPlatform((byte) 5);  
		  GameConfig.rightSoftKey = -7;
	  	  GameConfig.leftSoftKey  = -6;
	  	  return false;
	  }
      else if (!platform.toLowerCase().startsWith("nokia") &&
    		   !platform.toLowerCase().startsWith("sunmicro"))
      {		
  		  GameConfig.rightSoftKey = -7;
  		  GameConfig.leftSoftKey  = -6;
  		  return false;
      }

	  Controller.setPlatform((byte) 1);
	  GameConfig.rightSoftKey = -7;
	  GameConfig.leftSoftKey  = -6;
	  return true;
  }
  
  // 0 when not a Nokia device, otherwise 1..3 depending on which system properties are present
  final static byte getPlatformType()
  {
	  String  nokiaKey  = "nokia";
	  boolean isNokia   = System.getProperty("microedition.platform").toLowerCase().startsWith(nokiaKey);
	  
	  if(!isNokia) return 0;
	  
	  String  timeFormat = System.getProperty("com.nokia.mid.timeformat");
	  String  access     = System.getProperty("com.nokia.network.access");
	  String  privateDir = System.getProperty("fileconn.dir.private");
	  
	  // Checked before the looser test below. A device with a private directory but neither the
	  // time format nor the network access property gives 2. One with the time format property and
	  // a private directory, but no network access property, gives 3.
	  if (timeFormat == null && access == null && privateDir != null)
	  {
		  // Only a platform still at 1 is refined, so later calls leave the first refinement in
		  // place.
		  if (Controller.getPlatform() == 1)
		  {  
			Controller.setPlatform((byte) 3);
		  }
		  
		  return 2; 
	  }
	  
	  if (access == null && privateDir != null) 
	  {
		  if (Controller.getPlatform() == 1)
		  {  
			Controller.setPlatform((byte) 4);
		  }
		   
		  return 3; 
	  }
	  
	  if (Controller.getPlatform() == 1)
	  {  
		Controller.setPlatform((byte) 2);
	  }
	  
	  return 1;
  }
  
  static String encodeCode(TextLayout source)
  {
      // The game id must be numeric, or parseInt throws. The mapped device id bytes, that id, the
      // reserved value and the source number all go to wrapText.
      return source.wrapText(PaymentCodeVerifier.mapBytesToString(GameConfig.deviceId.getBytes()),
    		  			  	Integer.parseInt(GameConfig.getGameId()),
    		  			 	GameConfig.reserved,
    		  			 	GameConfig.getSourceDisInteger());
  }
  
  static String getFallbackAddress()
  {
	  // GameScreen compares device ids against this prefix to detect a device without a real
	  // address.
	  return "000000000000BAD";
  }
  
  public static byte getMode()
  {
		return mode;
  }
  
  public static void setMode(byte mode)
  {
	  HotdogFunc.mode = mode;
  } 
  
}
