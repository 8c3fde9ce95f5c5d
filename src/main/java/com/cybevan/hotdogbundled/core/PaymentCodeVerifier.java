package com.cybevan.hotdogbundled.core;

/**
 * Checks an activation code against the code the calculator derives from the device id.
 */
final class PaymentCodeVerifier
{
  /**
   * One decimal digit per byte of the device id.
   */
  static String mapBytesToString(byte[] bytes)
  {
    StringBuffer digits = new StringBuffer();
    for (int i = 0; i < bytes.length; i++)
    {
      // Each unsigned byte value modulo 10 gives one digit: 'A' (65) gives 5, and 200 gives 0.
      digits.append((bytes[i] & 0xff) % 10);
    }
    return digits.toString();
  }

  /**
   * Returns the 6-character code when it belongs to the device id, else "".
   */
  static String verifyCode(String code, String deviceId)
  {
    TextLayout calculator = Controller.calculator;
    // getBytes() uses the platform's default encoding, so a non-ASCII id can map to different
    // digits on different phones.
    calculator.setText(mapBytesToString(deviceId.getBytes()).toCharArray());
    String full = calculator.getText();
    // getText() must have at least 10 characters. The code is characters 0-2 followed by
    // characters 7-9.
    String expected = full.substring(0, 3) + full.substring(7, 10);
    return expected.equals(code) ? code : "";
  }
}
