/*
 * Computes a standard CRC-32 over byte arrays using the reflected 0xEDB88320 polynomial and a
 * shared 256-entry lookup table; successive calls accumulate into one running value.
 */
package com.cybevan.hotdogbundled.core;

final class Crc32
{
  private static final long[] CRC_TABLE = buildTable();
  
  private long crc = 0L;
  
  public Crc32() {}
  
  private static long[] buildTable()
  {
    long[] newTable = new long[256];
    for (int n = 0; n < 256; n++)
    {
      long c = n;
      for (int k = 0; k < 8; k++) {
        c = (c & 1L) == 0L ? c >> 1 : 0xEDB88320L ^ c >> 1;
      }
      newTable[n] = c;
    }
    return newTable;
  }
  
  private void updateCrc(byte[] buf, int off, int len)
  {
    // Inverting before and after each call lets a later updateCrc continue the same checksum; an
    // empty buffer leaves the value unchanged.
    long c = crc ^ 0xFFFFFFFFL;
    int n = 0;
    while (n < len) {
      c = CRC_TABLE[((int)((c ^ buf[(off + n++)]) & 0xFF))] ^ c >> 8 & 0xFFFFFF;
    }
    crc = (c ^ 0xFFFFFFFFL);
  }
  
  public final void updateCrc(byte[] buf)
  {
    updateCrc(buf, 0, buf.length);
  }
  
  public final long getValue()
  {
    return crc & 0xFFFFFFFFL;
  }
}
