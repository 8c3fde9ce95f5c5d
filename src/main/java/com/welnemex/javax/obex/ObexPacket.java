package com.welnemex.javax.obex;

/**
 * This class represents a single OBEX packet.
 */
public final class ObexPacket {
	
	private byte[] header;
	private byte[] body;
	
	/**
	 * Returns the header of the packet.
	 * @return the header of the packet
	 */
	public final byte[] getHeader(){
		// Returns the stored array itself, so changes by the caller change this packet; it is null
		// unless set.
		return this.header;
	}
	
	/**
	 * Returns the body of the packet.
	 * @return the body of the packet
	 */
	public final byte[] getBody(){
		return this.body;
	}
}
