package com.welnemex.javax.obex;

import javax.microedition.io.ContentConnection;

/**
 * A ContentConnection for OBEX.
 */
public interface ObexContentConnection extends ContentConnection  {
}
