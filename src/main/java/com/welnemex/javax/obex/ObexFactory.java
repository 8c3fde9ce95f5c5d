package com.welnemex.javax.obex;

/**
 * Creates Object Exchange service implementations.
 */
public final class ObexFactory {
	
	/**
	 * No instances are made; all methods are static.
	 */
	protected ObexFactory() {
	//do nothing
	}
	
	/**
	 * Creates a blue tooth obex protocol.
	 * @return a new Bluetooth OBEX implementation
	 */
	public static com.welnemex.bluetooth.obex.BluetoothObex createBluetoothObex(){
		// A new instance is returned on every call.
		return new com.welnemex.bluetooth.obex.BluetoothObex();
	}
}
