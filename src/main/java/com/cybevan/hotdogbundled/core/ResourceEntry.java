/*
 * Reads a classpath resource fully into memory and builds a stored, uncompressed ZIP local file
 * header for it, with the CRC-32 and sizes computed from the bytes. getSize is that header length
 * plus the data length.
 */
package com.cybevan.hotdogbundled.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class ResourceEntry
{
  private byte[] data = null;
  private long size = 0L;
  private String fileName;
  
  public ResourceEntry(String file)
  {
    fileName = file;
    data = readResource(fileName);
    // 30 is the fixed header part: the name "a.png" with 100 bytes of data gives 30 + 5 + 100 =
    // 135.
    size = (30 + fileName.length() + data.length);
  }
  
  private byte[] readResource(String file)
  {
    InputStream in = null;
    ByteArrayOutputStream dataStrm = null;
    byte[] buffer = new byte[1024];
    int bytesRead = 0;
    
    try
    {
      in = getClass().getResourceAsStream("/" + file);
      
      dataStrm = new ByteArrayOutputStream();
      
      // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
      while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
        dataStrm.write(buffer, 0, bytesRead);
      }
      dataStrm.flush();
      dataStrm.close();
      in.close();
    }
    catch (IOException ioe)
    {
      System.out.println(ioe.getMessage());
      return null;
    }
    return dataStrm.toByteArray();
  }
  
  public final byte[] getHeader()
  {
    return buildHeader(fileName, data);
  }
  
  public final byte[] getData()
  {
    return data;
  }
  
  // Builds a ZIP local file header (stored, no compression) for the entry
  private static byte[] buildHeader(String filename, byte[] data)
  {
    long crc = 0L;
    int dataSize = data.length;
    int filenameLength = filename.length();
    // The header is 30 fixed bytes followed by the file name.
    byte[] buf = new byte[30 + filenameLength];
    Crc32 crc32 = new Crc32();
    
    crc32.updateCrc(data);
    crc = crc32.getValue();
    
    writeLittleEndian(buf, 0, 67324752L, 4);
    
    writeLittleEndian(buf, 4, 20L, 2);
    
    // The flags, compression method 0 (stored), and the modification time and date are all zero.
    writeLittleEndian(buf, 6, 0L, 2);
    
    writeLittleEndian(buf, 8, 0L, 2);
    
    writeLittleEndian(buf, 10, 0L, 2);
    
    writeLittleEndian(buf, 12, 0L, 2);
    
    writeLittleEndian(buf, 14, crc, 4);
    
    // The compressed and uncompressed sizes are equal because the data is stored as is.
    writeLittleEndian(buf, 18, dataSize, 4);
    
    writeLittleEndian(buf, 22, dataSize, 4);
    
    writeLittleEndian(buf, 26, filenameLength, 2);
    
    writeLittleEndian(buf, 28, 0L, 2);
    for (int index = 0; index < filename.length(); index++) {
      buf[(30 + index)] = filename.getBytes()[index];
    }
    return buf;
  }
  
  private static void writeLittleEndian(byte[] buffer, int start, long value, int numBytes)
  {
    for (int index = 0; index < numBytes; index++) {
      // Lowest byte first: 20 over two bytes is written as 20, 0.
      buffer[(start + index)] = ((byte)(value >> 8 * index & 0xFF));
    }
  }
  
  public final long getSize()
  {
    return size;
  }
}
