package com.welnemex.bluetooth.obex;

/**
 * The Bluetooth OBEX implementation that ObexFactory creates.
 */
public class BluetoothObex {
}
