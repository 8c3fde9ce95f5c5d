package com.welnemex.javax.obex;

/**
 * This class represents a single response to a single request.
 */
public interface ObexResponse {

  /**
   * Gets the packet of this response.
   * 
   * @return packet instance
   */
  ObexPacket getPacket();

  /**
   * Gets the encoded bytes of this response.
   * @return the encoded bytes
   */
  byte [] getBytes();
  
  
}
