package com.welnemex.javax.obex;

import javax.microedition.io.Connection;

/**
 * A connection to an OBEX-speaking device.
 */
public interface ObexConnection extends Connection{
}
