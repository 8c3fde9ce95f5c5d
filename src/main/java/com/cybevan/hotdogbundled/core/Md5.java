/*
 * Computes the MD5 digest of a string's UTF-8 bytes. It pads the bytes into 64-byte blocks, runs
 * the 64-step compression over each block into a four-word state, and prints the state's bytes low
 * byte first as hex.
 */
package com.cybevan.hotdogbundled.core;

/**
 * MD5 (RFC 1321) of a string's UTF-8 bytes, as 32 lowercase hex digits; CLDC has no MessageDigest.
 */
final class Md5
{
  private static final int[] SHIFTS = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };

  static String hash(String text)
  {
    byte[] data;
    try
    {
      data = text.getBytes("UTF-8");
    }
    catch (Exception e)
    {
      data = text.getBytes();
    }
    // Leaves room for the 0x80 marker and the 8-byte length: 55 bytes fit in one block, 56 need
    // two.
    int blocks = (data.length + 8) / 64 + 1;
    byte[] message = new byte[blocks * 64];
    System.arraycopy(data, 0, message, 0, data.length);
    message[data.length] = (byte) 0x80;
    long bits = (long) data.length * 8;
    for (int i = 0; i < 8; i++)
    {
      message[message.length - 8 + i] = (byte) (bits >>> (8 * i));
    }
    int[] state = { 0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476 };
    int[] words = new int[16];
    for (int block = 0; block < blocks; block++)
    {
      for (int i = 0; i < 16; i++)
      {
        int at = block * 64 + i * 4;
        words[i] = (message[at] & 0xff) | (message[at + 1] & 0xff) << 8 | (message[at + 2] & 0xff) << 16 | (message[at + 3] & 0xff) << 24;
      }
      int a = state[0], b = state[1], c = state[2], d = state[3];
      for (int i = 0; i < 64; i++)
      {
        int f, g;
        if (i < 16) { f = (b & c) | (~b & d); g = i; }
        else if (i < 32) { f = (d & b) | (~d & c); g = (5 * i + 1) % 16; }
        else if (i < 48) { f = b ^ c ^ d; g = (3 * i + 5) % 16; }
        else { f = c ^ (b | ~d); g = (7 * i) % 16; }
        // The constant can reach 2^32 - 1, beyond the int range. Going through long keeps its low
        // 32 bits, where a direct cast would stop at Integer.MAX_VALUE.
        int k = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
        int sum = a + f + k + words[g];
        int shift = SHIFTS[(i / 16) * 4 + i % 4];
        a = d;
        d = c;
        c = b;
        b = b + (sum << shift | sum >>> (32 - shift));
      }
      state[0] += a; state[1] += b; state[2] += c; state[3] += d;
    }
    StringBuffer hex = new StringBuffer();
    for (int i = 0; i < 16; i++)
    {
      int value = (state[i / 4] >>> (8 * (i % 4))) & 0xff;
      // Adding 0x100 forces three hex digits so a leading zero survives: 0x0a gives "10a", kept as
      // "0a".
      hex.append(Integer.toHexString(value + 0x100).substring(1));
    }
    return hex.toString();
  }
}
