package com.welnemex.javax.obex;

import javax.microedition.io.Connection;

/**
 * A connection that carries an OBEX session.
 */
public interface ObexSessionConnection extends Connection {
}
