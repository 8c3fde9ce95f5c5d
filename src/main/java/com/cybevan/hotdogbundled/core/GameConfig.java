/*
 * Keeps the game's shared settings in static fields and provides helpers that read and update
 * them. setScreenSize picks a supported screen layout, which sets screenWidth and screenHeight,
 * and then copies that layout's metrics into the public fields that drawing code reads. The
 * helpers wrap and draw text, draw soft-key labels, load data resources, parse a tab-separated
 * price list and check a license response from the server. findMatchingSmsc stores the SMS centre
 * number in smsc, and parsePriceList reads it later, so the country match only works when
 * findMatchingSmsc has run first. Successful license checks are saved through Controller's record
 * store.
 */
package com.cybevan.hotdogbundled.core;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.cybevan.hotdogbundled.exception.MenuException;

/**
 * Every member is static, so the class works as one global store that the rest of the game reads
 * and writes.
 */
final class GameConfig
{
  /**
   * Forms the first part of the MD5 input that handleSubscriptionResponse checks the activation
   * code against, so it must be set through setGameId before that check runs.
   */
  private static String gameId = "";

  static int reserved = 0;

  // subscription length in days (SUBSCRIPTION_DATE in message 57)
  static int defaultMargin = 30;

  /**
   * setJarName rebuilds jarPath from this value, so the two always change together.
   */
  private static String jarName = "undefine.jar";

  private static String jarPath = "META-INF/undefine.jar";

  public static int frameRate = 30;

  /**
   * centerX is worked out once when the class loads; setScreenWidth works it out again whenever
   * the width changes.
   */
  private static int screenWidth = 240;
  static int centerX = screenWidth / 2;

  private static int screenHeight = 320;

  /**
   * These key codes are public and not final, so other code can replace them on devices that use
   * different codes.
   */
  public static int rightSoftKey = -7;
  public static int leftSoftKey = -6;

  /**
   * Font.getFont(0, 0, 8) is the small plain system font, and style 4 on the next line gives the
   * same font underlined; the wrapping and drawing helpers measure text with plainFont only.
   */
  private static Font plainFont = Font.getFont(0, 0, 8);
  private static Font underlinedFont = Font.getFont(0, 4, 8);

  /**
   * Holds 0 both before loadSourceDis runs and after a failed parse.
   */
  private static int sourceDisInteger = 0;
  static int sessionCode = 0;
  static String subscriptionCode = "";
  static String subscriptionToken = "";
  /**
   * Stays null until findMatchingSmsc reads the system property, and is null again when that
   * property is missing; parsePriceList only tries to match a country when it is set.
   */
  private static String smsc = null;
  static int matchedIndex = -1;
  public static String deviceId = "";
  public static long serverTimeMillis = 0L;
  public static long localTimeMillis = 0L;
  /**
   * Parallel arrays that parsePriceList fills with one slot per price-list line, so the same index
   * in each array refers to the same line.
   */
  public static String[] countryCodes;
  public static String[] mobileCountryCodes;
  public static String[] regions;
  public static String[] prices;
  public static String[] shortCodes;
  public static String[] smsKeys;
  public static String[] extraOne;
  public static String[] extraTwo;
  public static String[] extraThree;
  /**
   * uniqueRegionCount gives the length of uniqueRegions; regionFlags marks each row as unique (0),
   * first of a repeated region (1) or a repeat (2).
   */
  public static int uniqueRegionCount;
  public static String[] uniqueRegions;
  public static byte[] regionFlags;
  /**
   * Read by parsePriceField: when it is empty, null or starts with "en", the default text in each
   * region field is used.
   */
  public static String locale = "";

  /**
   * Each applyLayout method replaces this with the resource folder for the chosen screen size.
   */
  public static String resourcePath = "/hotdog240320";
  public static int lineGap = 4;
  public static byte visibleMenuItems = 4;
  public static byte linesPerPage = 14;
  public static byte columnCount = 11;
  public static short[] columnOffsets = { 19, 70, 122, 172 };

  public static byte layoutHeight = 51;
  public static short[] rowOffsets = { 16, 67, 119, 169 };

  public static byte boxHeight = 70;
  public static int halfHeight = layoutHeight / 2;
  // lineHeight is declared further down and still reads as 0 here
  public static int quarterOffset = layoutHeight / 2 - GameConfig.lineHeight + 2;
  public static short titleY = 114;
  public static short bottomY = 300;
  public static byte buttonWidth = 68;
  public static byte buttonHeight = 15;
  public static int widthSmall = 163;
  public static int widthMedium = 197;
  public static int widthLarge = 220;
  public static int digitWidth = 160;
  /**
   * Set in applyLayout to the pixel width of '0' in plainFont; it stays 0 until a layout has been
   * applied.
   */
  public static int zeroCharWidth = 0;
  public static byte labelWidth = 13;
  public static byte labelHeight = 9;
  /**
   * drawWrappedText moves down lineHeight + 1 pixels per line, and several layouts divide by this
   * value to get linesPerPage.
   */
  public static byte lineHeight = 18;
  public static short[] columnBounds = { 62, 228 };
  public static short[] rowBounds = { 73, 162, 209 };
  public static short iconGap = 7;
  public static short[] pageBounds = { 77, 42 };
  public static short maxWidth = 170;
  public static short scrollStep = 6;
  /**
   * The 128-pixel-wide layouts (ids 7, 8 and 0) clear this flag; getLayoutReady reports it.
   */
  private static boolean layoutReady;

  /**
   * Sets layoutReady to true when the class loads, so it stays true unless applyLayout later picks
   * one of the small layouts.
   */
  static
  {
    short[] firstCoords = { 62, 128, 265 };
    short[] secondCoords = { 62, 194, 285 };
    short[] emptyCoords = { 0, 0, 0 };
    layoutReady = true;
  }

  public static final int getSourceDisInteger()
  {
    return sourceDisInteger;
  }

  public static int getSessionCode()
  {
    return sessionCode;
  }

  /**
   * Stores the code only when it is positive and Controller reports feature 252; in every other
   * case, such as 0, -5 or the feature being off, the session code is reset to 0.
   */
  public static void setSessionCode(int code)
  {
    if ((code > 0) && (Controller.hasFeature((short)252)))
    {
      sessionCode = code;
    }
    else
    {
      sessionCode = 0;
    }
  }

  public static String getSubscriptionCode()
  {
    return subscriptionCode;
  }

  /**
   * Unlike setSessionCode, this does not reset anything when the feature is off: the call is
   * ignored and the previous code stays.
   */
  public static void setSubscriptionCode(String code)
  {
    if (Controller.hasFeature((short)252))
    {
      subscriptionCode = code;
    }
  }

  public static String getSubscriptionToken()
  {
    return subscriptionToken;
  }

  public static void setSubscriptionToken(String token)
  {
    if (Controller.hasFeature((short)252))
    {
      subscriptionToken = token;
    }
  }

  /**
   * Example: "512" gives 512 and mode 1, and "42" gives mode 2. Text such as "abc", or "512"
   * followed by a newline, makes parseInt throw, which leaves sourceDisInteger at 0 and
   * Controller.mode unchanged.
   */
  private static void parseSourceDis(String text)
  {
    try
    {
      sourceDisInteger = Integer.parseInt(text);

      // sources 500..599 select mode 1, everything else mode 2
      if ((sourceDisInteger >= 500) && (sourceDisInteger <= 599))
      {
        Controller.mode = 1;
      }
      else
      {
        Controller.mode = 2;
      }
      Controller.logVerbose(new StringBuffer().append("Source Dis Integer ").append(sourceDisInteger).append(" set successfully").toString());
    }
    catch (Exception e)
    {
      sourceDisInteger = 0;
    }
  }

  /**
   * Reads the whole resource into a buffer sized by available(), decodes it as UTF-8 and hands it
   * to parseSourceDis. Any failure, including a missing resource, where getResourceAsStream
   * returns null, becomes a MenuException.
   */
  static void loadSourceDis()
    throws MenuException
  {
    try
    {
      String resourceName = "/hotdogData/disSource";
      String className = "com.cybevan.hotdogbundled.core.GameConfig";
      InputStream input = null;
      Class resourceClass;
      // The name compared here is a constant that matches neither string, so the class is always
      // loaded through Class.forName.
      if ((className.equals("XMessage")) || (className.equals("XConnection")))
      {
        resourceClass = null;
      }
      else
      {
        resourceClass = Class.forName(className);
      }

      input = resourceClass.getResourceAsStream(resourceName);
      byte[] data = new byte[input.available()];
      input.read(data);
      input.close();
      String content = new String(data, "UTF-8");
      Controller.logVerbose(new StringBuffer().append("Source Data: ").append(content).toString());
      parseSourceDis(content);
    }
    catch (Exception e)
    {
      throw new MenuException("Country Code File Not Found");
    }
  }

  /**
   * Replaces only the first occurrence of target; note that replacement comes before target in the
   * argument order. Example: ("a-b-c", "+", "-") gives "a+b-c", and text without target comes back
   * unchanged.
   */
  public static final String replaceFirst(String text, String replacement, String target)
  {
    String result = text;
    int index;
    if ((index = text.indexOf(target)) >= 0)
    {
      String head = text.substring(0, index);

      result = new StringBuffer().append(head).append(replacement).toString();
      result = new StringBuffer().append(result).append(text.substring(index + target.length(), text.length())).toString();
    }
    return result;
  }

  /**
   * Splits text into lines no wider than lineWidth pixels in plainFont. Mode 0 breaks at spaces
   * and at '\n'; any other mode measures whole runs of characters and ignores word boundaries. An
   * empty string gives null in both modes.
   */
  public static String[] wrapText(String text, int lineWidth, int mode)
  {
    Vector lines = new Vector();

    Font font = plainFont;

    if (mode == 0)
    {
      Controller.logWarning("ConcatString() testing Data start ------");
      Controller.logWarning("English concat string");

      // A null or empty text adds no lines, so the size check below returns null.
      if ((text != null) && (!text.equals("")))
      {
        String current = "";

        int length = text.length();
        int pos = 0;
        int lastSpace = 0;
        while (pos < length)
        {
          // A newline always ends the current line, even when that line is empty, so "a\n\nb"
          // gives "a", "" and "b".
          if (text.substring(pos, pos + 1).equals("\n"))
          {
            if (current.startsWith(" "))
            {
              current = current.substring(1);
            }
            lines.addElement(current);
            current = "";
            pos++;
          }
          else if (font.stringWidth(current) + font.stringWidth(text.substring(pos, pos + 1)) < lineWidth)
          {
            if (text.substring(pos, pos + 1).equals(" "))
            {
              // lastSpace is an index into current, not into text, so it tells where the line can
              // be cut back to.
              lastSpace = current.length();
            }

            current = new StringBuffer().append(current).append(text.charAt(pos)).toString();
            pos++;
          }
          else
          {
            // The character that did not fit is part of a word, so the line is cut back to its
            // last space and the rest of the word goes to the next line.
            if (!text.substring(pos, pos + 1).equals(" "))
            {
              if (current.charAt(0) == ' ')
              {
                current = current.substring(1);
              }
              Controller.logWarning("no space");
              Controller.logWarning(new StringBuffer().append("linestr: \"").append(current).append("\"").toString());
              // current has no space at all, so a single word is wider than the line; it is broken
              // hard at its full current length.
              if (current.indexOf(" ") < 0)
              {
                Controller.logWarning("hardSeparate");
                Controller.logWarning(new StringBuffer().append("linestr: ").append(current).toString());
                lastSpace = current.length();
              }
              else
              {
                // lastSpace can still hold a position from an earlier line, so it is clamped to
                // the current length before it is used.
                if (lastSpace > current.length())
                {
                  lastSpace = current.length();
                }
                // step back to re-read the word that did not fit
                pos -= current.length() - lastSpace;
              }
              try {
                current = current.substring(0, lastSpace);
              }
              catch (StringIndexOutOfBoundsException e) {
                Controller.logDebug(e.getMessage());
              }

            }
            else
            {
              // The character that did not fit is a space, and it stays unread, so the next line
              // starts with it; that leading space is then removed when the line is stored.
              lastSpace = 0;
            }
            if (current.startsWith(" "))
            {
              current = current.substring(1);
            }
            lines.addElement(current);
            current = "";
          }
        }
        if (current.startsWith(" "))
        {
          current = current.substring(1);
        }
        // The last partial line is always added, so text that ends in '\n' gives a final empty
        // line.
        lines.addElement(current);
      }
      if (lines.size() > 0)
      {
        int n;
        String[] result = new String[lines.size()];
        for (n = 0; n < lines.size(); n++)
        {
          result[n] = ((String)lines.elementAt(n));
        }
        return result;
      }

      return null;
    }

    Controller.logWarning("ConcatString() testing Data start ------");
    Controller.logWarning("Chinese concat");

    StringBuffer buffer;
    int start = 0;
    String remaining;
    if (text.length() <= 0)
    {
      return null;
    }
    buffer = new StringBuffer();

    char[] chars = new char[text.length()];
    text.getChars(0, text.length(), chars, 0);
    Controller.logWarning(chars.toString());
    while (start < text.length())
    {
      // Leading spaces are dropped, each following '\n' adds an empty line to the buffer, and then
      // any other control characters are skipped before the next line starts.
      while ((start < chars.length) && (chars[start] == ' '))
      {
        start++;
        Controller.logWarning("(start space)");
      }

      while ((start < chars.length) && (chars[start] == '\n'))
      {
        start++;
        buffer.append("\n");
        Controller.logWarning("(Enter1)");
      }

      while ((start < chars.length) && (chars[start] <= ' '))
      {
        start++;
        Controller.logWarning("(start space)");
      }
      if (start == chars.length)
      {
        break;
      }

      // end grows until the slice from start is at least lineWidth wide and then steps back one
      // character so the slice fits; if the text runs out first, end stops at the text length.
      int end = start + 1;
      while (end < chars.length)
      {
        if (font.charsWidth(chars, start, end - start) >= lineWidth)
        {
          end--;
          break;
        }
        end++;
      }

      // Setting end to the position of a newline ends the loop at once, so the line stops at the
      // first line break inside the range.
      for (int k = start; k < end; k++)
      {
        if (chars[k] != '\n')
          continue;
        end = k;
      }

      Controller.logWarning(text.substring(start, end));
      Controller.logWarning("(Enter2)");
      buffer.append(text.substring(start, end));
      buffer.append('\n');

      // If the line stopped at a newline, that newline is stepped over so it does not add an empty
      // line on the next pass.
      if ((end > chars.length - 1) || (chars[end] != '\n'))
        start = end;
      else
        start = end + 1;
    }
    int n;
    // Every line in the buffer ends with '\n', so the number of newlines equals the number of
    // lines; the split below takes each line up to its newline.
    int lineCount = countLines(buffer.toString());
    remaining = buffer.toString();

    String[] result = new String[lineCount];
    for (n = 0; n < lineCount; n++)
    {
      int index = remaining.indexOf("\n");
      result[n] = remaining.substring(0, index);
      remaining = remaining.substring(index + "\n".length());
    }

    return result;
  }

  /**
   * Counts '\n' characters, so text after the last newline is not counted: "a\nb\n" gives 2 and
   * "a\nb" gives 1.
   */
  private static int countLines(String text)
  {
    int count = 0;

    int index = text.indexOf("\n");
    while (index > -1)
    {
      count++;
      text = text.substring(index + 1);
      index = text.indexOf("\n");
    }
    return count;
  }

  /**
   * Reads the SMS centre number from the wireless messaging system property
   * "wireless.messaging.sms.smsc" and stores it in smsc. It then returns the table line for the
   * first country key whose prefix starts that number. It returns null when the property cannot be
   * read, is not set or matches no key. Hashtable enumeration order is not defined, so when
   * several prefixes match, which line comes back depends on that order.
   */
  public static String findMatchingSmsc(Controller controller)
  {
    try
    {
      smsc = new String();
      smsc = System.getProperty("wireless.messaging.sms.smsc");
      System.out.println(new StringBuffer().append("messCentre = ").append(smsc).toString());
    } catch (Throwable t) {
      System.err.println("Cannot get SMSC");
      return null;
    }

    if (smsc != null)
    {
      try
      {
        Enumeration keys = controller.getCountryTable().keys();
        String key;
        String prefix;
        do
        {
          if (!keys.hasMoreElements())
          {
            return null;
          }
          key = (String)keys.nextElement();
          // The prefix is the key's text before ':'; parseCountryTable builds its keys as prefix,
          // ':' and line index.
          prefix = key.substring(0, key.indexOf(':'));
        }
        while (!smsc.startsWith(prefix));
        return (String)controller.getCountryTable().get(key);
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
        return null;
      }

    }
    return null;
  }

  /**
   * Example: index 2 reads "/hotdogData/countryCode2" and returns one string per '\n'-separated
   * line, without trimming, so any '\r' stays on the lines.
   */
  public static String[] loadCountryCodes(byte index)
    throws MenuException
  {
    try
    {
      String resourceName = new StringBuffer().append("/hotdogData/countryCode").append(index).toString();
      String className = "com.cybevan.hotdogbundled.core.GameConfig";
      Class resourceClass;
      if (className.equals("XMessage") || className.equals("XConnection"))
      {
        resourceClass = null;
      }
      else
      {
        resourceClass = Class.forName(className);
      }

      InputStream input = resourceClass.getResourceAsStream(resourceName);
      byte[] data = new byte[input.available()];
      input.read(data);
      input.close();
      String content = new String(data, "UTF-8");
      return splitString(content, "\n");
    }
    catch (Exception e)
    {
      throw new MenuException("Country Code File Not Found");
    }
  }

  /**
   * Reads the same resource as loadCountryCodes but turns it into a lookup table through
   * parseCountryTable; any read failure becomes a MenuException.
   */
  public static Hashtable loadCountryCodeTable(byte index)
    throws MenuException
  {
    try
    {
      String resourceName = new StringBuffer().append("/hotdogData/countryCode").append(index).toString();
      String className = "com.cybevan.hotdogbundled.core.GameConfig";
      Class resourceClass;
      if (className.equals("XMessage") || className.equals("XConnection"))
      {
        resourceClass = null;
      }
      else
      {
        resourceClass = Class.forName(className);
      }

      InputStream input = resourceClass.getResourceAsStream(resourceName);
      byte[] data = new byte[input.available()];
      input.read(data);
      input.close();
      String content = new String(data, "UTF-8");
      return parseCountryTable(content);
    } catch (Exception e) {
      throw new MenuException("Country Code File Not Found");
    }
  }

  /**
   * Example: the line "44=uk" at index 3 is stored under the key "44:3" with the whole line as its
   * value. Adding the line index keeps repeated prefixes as separate entries. Lines with no '=' or
   * with more than one '=' are skipped, and only a '#' in the first column marks a comment.
   */
  private static Hashtable parseCountryTable(String text)
  {
    String[] lines = splitString(text, "\n");

    Hashtable table = new Hashtable();
    String[] parts;
    for (int i = 0; i < lines.length; i++) {
      // skip blank lines and comments
      if ((lines[i].trim().length() == 0) || (lines[i].indexOf("#") == 0)) continue;
      parts = splitString(lines[i], "=");
      // The key is rewritten before the field count is checked, but it is only stored when there
      // are exactly two parts.
      parts[0] = new StringBuffer().append(parts[0].trim()).append(":").append(i).toString();
      if (parts.length != 2)
        continue;
      table.put(parts[0], lines[i]);
      System.err.println(new StringBuffer().append(parts[0]).append(":").append(parts[1]).toString());
    }

    return table;
  }

  /**
   * Splits text at each separator. Example: "a\nb\n" gives "a", "b" and ""; text without the
   * separator gives a one-element array; null input gives null.
   */
  private static String[] splitString(String text, String separator)
  {
    int i = 0;
    Vector parts = new Vector();
    String part = null;
    int start = 0;

    if ((text == null) || (separator == null))
    {
      return null;
    }

    int index = text.indexOf(separator);
    while ((index < text.length()) && (index != -1))
    {
      part = text.substring(start, index);
      parts.addElement(part);
      start = index + separator.length();

      index = text.indexOf(separator, index + separator.length());
    }

    // With the one-character separators used in this class, start + 1 - 1 equals start, so the
    // tail begins right after the last separator.
    parts.addElement(text.substring(start + 1 - separator.length()));

    String[] result = new String[parts.size()];
    for (int k = 0; k < result.length; k++)
    {
      result[k] = ((String)parts.elementAt(k));
    }
    return result;
  }

  public static Font getPlainFont() {
    return plainFont;
  }

  public static Font getUnderlinedFont() {
    return underlinedFont;
  }

  public static int drawWrappedText(Graphics graphics, String text, int x, int y, int lineWidth, int areaHeight, byte wrapMode)
  {
    graphics.setColor(0, 0, 0);
    graphics.setFont(plainFont);
    int start = 0;
    int line = 0;
    int step = lineHeight + 1;
    byte top = lineHeight;
    try
    {
      char[] chars = new char[text.length()];
      text.getChars(0, text.length(), chars, 0);
      while (start < text.length() - 1)
      {
        // Each line starts after any spaces or control characters, including the '\n' that ended
        // the line before.
        while ((start < chars.length) && (chars[start] <= ' '))
        {
          start++;
        }
        if (start == chars.length)
        {
          break;
        }

        int end = start + 1;
        while (end < chars.length)
        {
          // Works like the character wrap in wrapText: the slice grows until it reaches lineWidth,
          // then steps back one character so it fits.
          if (graphics.getFont().charsWidth(chars, start, end - start) >= lineWidth)
          {
            end--;
            break;
          }
          end++;
        }

        // in word mode, break at the last space before the limit; a word wider than the line
        // is broken at the limit
        if ((wrapMode == 0) && (end < text.length()) && (chars[end] != ' ')) {
          int limit = end;
          while ((end > start) && (text.charAt(end) != ' '))
          {
            end--;
          }
          if (end == start)
          {
            end = limit;
          }
        }
        for (int k = start; k < end; k++)
        {
          if (chars[k] != '\n')
            continue;
          end = k;
        }

        if ((y + step * line >= top) && (y + (step + 1) * line <= top + areaHeight))
          graphics.drawString(text.substring(start, end), x, y + step * line, 20);
        line++;
        start = end;
      }
    }
    catch (Exception e)
    {
      return 0;
    }
    return step * line;
  }

  /**
   * Draws up to three soft-key labels from LocaleStrings along the bottom edge: the centre label
   * uses anchor 33 (BOTTOM | HCENTER) at centerX, right labels use 40 (BOTTOM | RIGHT) at the
   * screen width, and left labels use 36 (BOTTOM | LEFT) at x 0. A command value with no case
   * draws nothing for that key. Example: leftCommand 9 draws getCommand(6) in the bottom-left
   * corner.
   */
  public static final void drawSoftKeys(Graphics graphics, LocaleStrings strings, int leftCommand, int rightCommand, int centerCommand)
  {
    graphics.setColor(0, 0, 0);
    graphics.setFont(plainFont);
    switch (centerCommand)
    {
    case 1:
      graphics.drawString(strings.getCommand((byte)0), centerX, getScreenHeight(), 33);

      break;
    case 3:
      graphics.drawString(strings.getCommand((byte)1), centerX, getScreenHeight(), 33);

    }

    switch (rightCommand)
    {
    case 2:
      graphics.drawString(strings.getCommand((byte)2), getScreenWidth(), getScreenHeight(), 40);

      break;
    case 4:
      graphics.drawString(strings.getCommand((byte)3), getScreenWidth(), getScreenHeight(), 40);

      break;
    case 7:
      graphics.drawString(strings.getCommand((byte)4), getScreenWidth(), getScreenHeight(), 40);

      break;
    case 11:
      graphics.drawString(strings.getCommand((byte)26), getScreenWidth(), getScreenHeight(), 40);

      break;
    // Right command 14 is drawn with the left anchor at x 0, the same place as the left-key
    // labels.
    case 14:
      graphics.drawString(strings.getCommand((byte)25), 0, getScreenHeight(), 36);

    }

    switch (leftCommand)
    {
    case 1:
      graphics.drawString(strings.getCommand((byte)0), 0, getScreenHeight(), 36);

      break;
    case 5:
      graphics.drawString(strings.getCommand((byte)5), 0, getScreenHeight(), 36);

      break;
    case 6:
      graphics.drawString(strings.getCommand((byte)7), 0, getScreenHeight(), 36);

      break;
    case 8:
      graphics.drawString(strings.getCommand((byte)8), 0, getScreenHeight(), 36);

      break;
    case 9:
      graphics.drawString(strings.getCommand((byte)6), 0, getScreenHeight(), 36);

      break;
    case 10:
      graphics.drawString(strings.getCommand((byte)18), 0, getScreenHeight(), 36);

      break;
    case 12:
      graphics.drawString(strings.getCommand((byte)28), 0, getScreenHeight(), 36);

      break;
    case 13:
      graphics.drawString(strings.getCommand((byte)24), 0, getScreenHeight(), 36);

      break;
    case 15:
      graphics.drawString(strings.getCommand((byte)30), 0, getScreenHeight(), 36);
    }
  }

  /**
   * Parses a price list with one row per '\n'-terminated line and tab-separated fields: country
   * code, mobile country code, region, price, short code, SMS key, then up to three optional
   * extras. It fills the static arrays and the unique-region list, and returns the index of the
   * last row whose country code starts the SMSC number, or -1. priceList must not be empty,
   * because the capacity length - 1 would be negative, and each counted line needs at least five
   * tabs, or a substring call throws.
   */
  public static int parsePriceList(String priceList, Controller controller)
  {
    int matched = -1;

    BundledMIDlet.log("price list :");
    BundledMIDlet.log(priceList);
    BundledMIDlet.log("locale :");
    BundledMIDlet.log(locale);

    int length = priceList.length();
    StringBuffer buffer = new StringBuffer(length - 1);
    // drop byte order marks
    for (int i = 0; i < length; i++)
    {
      if ("feff".compareTo(Integer.toHexString(priceList.charAt(i))) == 0) {
        continue;
      }
      buffer.append(priceList.charAt(i));
    }
    String remaining = buffer.toString();
    int lineCount = 0;
    int lineEnd;
    // Only newlines are counted, so text after the final newline is not a row: "a\nb\nc" gives 2
    // rows.
    for (int from = 0; (lineEnd = remaining.indexOf('\n', from)) != -1; from = lineEnd + 1) {
      lineCount++;
    }
    BundledMIDlet.log(new StringBuffer().append("numberOfPricesList= ").append(lineCount).toString());

    countryCodes = new String[lineCount];
    mobileCountryCodes = new String[lineCount];
    regions = new String[lineCount];
    prices = new String[lineCount];
    shortCodes = new String[lineCount];
    smsKeys = new String[lineCount];
    extraOne = new String[lineCount];
    extraTwo = new String[lineCount];
    extraThree = new String[lineCount];

    regionFlags = new byte[lineCount];
    int i3 = 0;
    int i4 = 0;
    int i5 = 0;
    int i6 = 0;
    int i7 = 0;
    uniqueRegionCount = 0;
    for (int row = 0; row < lineCount; row++)
    {
      String smscNumber = new String();

      regionFlags[row] = 0;
      // lineEnd is reused here as the end of the current first line of remaining, and it decides
      // how much is deleted at the bottom of the loop.
      String line = remaining.substring(0, lineEnd = remaining.indexOf('\n', 0));
      int tab1;
      countryCodes[row] = line.substring(0, tab1 = line.indexOf('\t'));

      int tab2 = line.indexOf('\t', tab1 + 1);
      mobileCountryCodes[row] = line.substring(tab1 + 1, tab2);

      int tab3 = line.indexOf('\t', tab2 + 1);

      regions[row] = parsePriceField(line.substring(tab2 + 1, tab3));
      // 0 = unique region, 1 = first of repeated region, 2 = repeat
      for (int earlier = 0; earlier < row; earlier++) {
        if (regions[row].equals(regions[earlier]))
        {
          regionFlags[row] = 2;

          if (regionFlags[earlier] == 0) {
            regionFlags[earlier] = 1;
          }
          break;
        }
      }

      // Example: regions A, B, A, C give flags 1, 0, 2, 0 and a count of 3. Row 0 was counted
      // while its flag was still 0; the repeat at row 2 only changes row 0's flag to 1.
      if (regionFlags[row] == 0) {
        uniqueRegionCount += 1;
      }

      int tab4 = line.indexOf('\t', tab3 + 1);
      prices[row] = line.substring(tab3 + 1, tab4);

      int tab5 = line.indexOf('\t', tab4 + 1);
      shortCodes[row] = line.substring(tab4 + 1, tab5);

      int tab6;
      // Extras that end the line are trimmed; smsKeys is not trimmed, even when it is the last
      // field on the line.
      if ((tab6 = line.indexOf('\t', tab5 + 1)) == -1)
      {
        smsKeys[row] = line.substring(tab5 + 1);
        extraOne[row] = "";
        extraTwo[row] = "";
        extraThree[row] = "";
      }
      else
      {
        smsKeys[row] = line.substring(tab5 + 1, tab6);

        int tab7;
        if ((tab7 = line.indexOf('\t', tab6 + 1)) == -1)
        {
          extraOne[row] = line.substring(tab6 + 1).trim();
          extraTwo[row] = "";
          extraThree[row] = "";
        }
        else
        {
          extraOne[row] = line.substring(tab6 + 1, tab7);

          int tab8;
          if ((tab8 = line.indexOf('\t', tab7 + 1)) == -1)
          {
            extraTwo[row] = line.substring(tab7 + 1).trim();
            extraThree[row] = "";
          }
          else {
            extraTwo[row] = line.substring(tab7 + 1, tab8);
            extraThree[row] = line.substring(tab8 + 1).trim();
          }

        }

      }

      if (smsc != null)
      {
        // The digits after '+' are compared, or the whole string if there is no '+'. Example: an
        // SMSC of "+123456" matches country code "12". Each later match overwrites matched, so the
        // last matching row wins.
        smscNumber = smsc.substring(smsc.indexOf('+') + 1);
        BundledMIDlet.log(new StringBuffer().append("Store RMS: ").append(smscNumber).toString());
        if (smscNumber.startsWith(countryCodes[row]))
        {
          BundledMIDlet.log("Store RMS");
          controller.logMessage(line);
          matched = row;
        }
      }

      BundledMIDlet.log(new StringBuffer().append("CCC=").append(countryCodes[row]).append(" MCC=").append(mobileCountryCodes[row]).append(" REGION=").append(regions[row]).append(" PRICES=").append(prices[row]).append(" SHORTCODE=").append(shortCodes[row]).append(" SMS_KEY=").append(smsKeys[row]).append("<END").toString());

      // Removes the processed line and its newline, so the next row's line starts at position 0 of
      // remaining.
      buffer.delete(0, lineEnd + 1);
      remaining = buffer.toString();
    }

    // Rows flagged 0 or 1 each add their region once, in list order, so uniqueRegions ends up with
    // exactly uniqueRegionCount entries.
    uniqueRegions = new String[uniqueRegionCount];
    for (int row = 0; row < regions.length; row++) {
      if ((regionFlags[row] != 0) && (regionFlags[row] != 1))
        continue;
      uniqueRegions[(i7++)] = regions[row];
    }
    return matched;
  }

  /**
   * Returns the text of a region field in the current locale. The default text is everything
   * before the first ';' and must be followed by a ';'. Otherwise the locale code is found
   * anywhere in the lowercased field, and the value is taken from after the next ']' up to the
   * next ';' or the end. Example: with locale "fr", "Europe;[fr]Europa;" gives "Europa", and with
   * "en" it gives "Europe". Because the search covers the whole field, the locale code can also
   * match inside the default text.
   */
  public static String parsePriceField(String field)
  {
    String result = "";
    String localized;
    int index;
    int valueStart;
    if ((locale == null) || (locale.equals("")) || (locale.toLowerCase().startsWith("en")) || ((index = field.toLowerCase().indexOf(locale.toLowerCase())) < 0))
    {
      return field.substring(0, field.indexOf(';'));
    }

    BundledMIDlet.log(localized = field.substring(index));

    valueStart = localized.indexOf(']') + 1;

    if ((index = localized.indexOf(';')) > 0) {
      result = localized.substring(valueStart, index);
    }
    else {
      result = localized.substring(valueStart);
    }
    return result;
  }

  /**
   * Checks the license text from the server and returns 0 on success or a negative status: -4 for
   * a 404, -5 for any other non-200 status, -6 when the date fields cannot be parsed, -1 when the
   * license has expired, -2 for a hash mismatch, -7 from verifyShortKey and -8 for a code and
   * expiry that do not fit together. The response must be at least three characters long. Only
   * MenuException from parseDateTime is caught, so a failing substring while the fields are being
   * found passes out to the caller.
   */
  public static int handleSubscriptionResponse(String response)
  {
    Date expiryDate = new Date(-1L);
    Object unusedValue = null;
    Date serverDate = new Date(-1L);
    Object unusedOther = null;
    Object unusedExtra = null;
    Object unusedSpare = null;
    Calendar calendar = Calendar.getInstance();

    if (response.substring(0, 3).equals("404"))
    {
      System.out.println("Connection established. No license found.");
      return -4;
    }
    if (!response.substring(0, 3).equals("200"))
    {
      System.out.println("Unknown data.");
      return -5;
    }
    Controller.logVerbose(" ");
    Controller.logVerbose("handleSubscriptionResponse :");
    Controller.logVerbose(response);
    Controller.logVerbose(" ");

    String activationCode;
    String serverTime;
    try
    {
      // ACT_CODE and SRVRTIME are each read up to the end of their own line; EXPRTIME runs to the
      // end of the response, so it must come last.
      activationCode = response.substring(response.indexOf("ACT_CODE=") + 9, response.indexOf('\n', response.indexOf("ACT_CODE="))).trim();

      serverTime = response.substring(response.indexOf("SRVRTIME=") + 9, response.indexOf('\n', response.indexOf("SRVRTIME="))).trim();

      serverDate = parseDateTime(serverTime);

      expiryDate = parseDateTime(response.substring(response.indexOf("EXPRTIME=") + 9).trim());
    }
    catch (MenuException e)
    {
      System.out.println("The Data format is not correct.");
      RecordData.saveDefaults();
      return -6;
    }

    // a 10 character code with no expiry is a permanent key
    if ((activationCode.length() == 10) && (expiryDate.getTime() == 9223372036854775807L))
    {
      return verifyShortKey(activationCode);
    }if ((activationCode.length() != 10) && (expiryDate.getTime() != 9223372036854775807L))
    {
      // Reached for a code that is not 10 characters long with a dated expiry; expiry is compared
      // with the server's time, not the device clock.
      if (expiryDate.getTime() < serverDate.getTime())
      {
        System.out.println("The license is out-dated.");
        RecordData.saveDefaults();
        return -1;
      }
      // The expected code is the MD5 of gameId, then the device id bytes mapped by
      // PaymentCodeVerifier, then the raw SRVRTIME text exactly as received.
      String expectedCode = Md5.hash(new StringBuffer().append(gameId).append(PaymentCodeVerifier.mapBytesToString(deviceId.getBytes())).append(serverTime).toString());

      if (activationCode.equals(expectedCode))
      {
        System.out.println("MD5 testing correct");
        // Stores the remaining license time moved onto the local clock: local now + (expiry -
        // server time). Example: an expiry 30 days after server time, checked at local time L,
        // saves L + 30 days, so a device clock that differs from the server's does not shorten or
        // lengthen the license.
        Controller.getRecordStore().setIndex14(expiryDate.getTime() - serverDate.getTime() + calendar.getTime().getTime());

        Controller.getRecordStore().setIndex15(calendar.getTime().getTime());

        Controller.getRecordStore().saveToRecordStore();
        return 0;
      }

      System.out.println("MD5 testing incorrect");
      System.out.println(new StringBuffer().append("Gameid = ").append(gameId).append("\tIMEI = ").append(deviceId).append("\tServerTime = ").append(serverTime).toString());

      System.out.println(activationCode);
      System.out.println(Md5.hash(new StringBuffer().append(gameId).append(deviceId).append(serverTime).toString()));

      RecordData.saveDefaults();
      return -2;
    }

    // Covers the mixed cases: a 10-character code with a dated expiry, or a code of another length
    // with "FOREVER".
    return -8;
  }

  /**
   * "FOREVER" maps to Long.MAX_VALUE, which handleSubscriptionResponse tests for. Any other text
   * must have digits at fixed positions: year 0-3, month 5-6, day 8-9, hour 11-12, minute 14-15
   * and second 17-18; the separator characters between them are not checked. Any parse or
   * substring error becomes a MenuException.
   */
  private static Date parseDateTime(String text)
    throws MenuException
  {
    try
    {
      if (text.equals("FOREVER")) {
        Date forever = new Date(9223372036854775807L);

        Object unusedValue = null;
        return forever;
      }
      Date unusedDate = new Date(-1L);

      Object unusedValue = null;

      // The Calendar starts at the current time in the default time zone, so fields not set below,
      // such as milliseconds, keep their current values.
      Calendar calendar = Calendar.getInstance();

      // expected layout: yyyy?MM?dd?HH?mm?ss
      calendar.set(1, Integer.parseInt(text.substring(0, 4)));
      // Calendar fields: 1 is YEAR, 2 is the zero-based MONTH (hence the - 1), 5 is DATE, 10 is
      // HOUR, 9 is AM_PM, 12 is MINUTE and 13 is SECOND.
      calendar.set(2, Integer.parseInt(text.substring(5, 7)) - 1);
      calendar.set(5, Integer.parseInt(text.substring(8, 10)));

      int hour = Integer.parseInt(text.substring(11, 13));
      // Example: hour 15 is stored as HOUR 3 with AM_PM set to PM.
      if (hour > 12)
      {
        calendar.set(10, hour - 12);
        calendar.set(9, 1);
      }
      else
      {
        calendar.set(10, hour);
        calendar.set(9, 0);
      }

      calendar.set(12, Integer.parseInt(text.substring(14, 16)));
      calendar.set(13, Integer.parseInt(text.substring(17, 19)));
      return calendar.getTime();
    } catch (Exception e) {
      throw new MenuException("The format of the input String not correct");
    }
  }

  /**
   * Builds a six-character value from the first three and last three characters of the
   * 10-character code, skipping the middle four: "ABCdefgHIJ" gives "ABCHIJ". It passes that value
   * with deviceId to PaymentCodeVerifier.verifyCode and accepts when the result is six characters
   * long. On success it saves a Long.MAX_VALUE expiry and the current local time.
   */
  private static byte verifyShortKey(String code)
  {
    if (PaymentCodeVerifier.verifyCode(new StringBuffer().append(code.substring(0, 3)).append(code.substring(7, 10)).toString(), deviceId).length() == 6)
    {
      Calendar calendar = Calendar.getInstance();
      Controller.getRecordStore().setIndex14(9223372036854775807L);
      Controller.getRecordStore().setIndex15(calendar.getTime().getTime());
      Controller.getRecordStore().saveToRecordStore();
      return 0;
    }
    return -7;
  }

  public static String getGameId()
  {
    return gameId;
  }

  public static void setGameId(String id)
  {
    gameId = id;
  }

  public static String getJarName()
  {
    return jarName;
  }

  /**
   * Example: "game.jar" makes jarPath "META-INF/game.jar".
   */
  public static void setJarName(String name)
  {
    jarName = name;
    jarPath = new StringBuffer().append("META-INF/").append(jarName).toString();
  }

  public static String getJarPath()
  {
    return jarPath;
  }

  public static int getScreenWidth()
  {
    return screenWidth;
  }

  /**
   * centerX is truncated to half the width: a width of 175 gives 87.
   */
  private static void setScreenWidth(int width)
  {
    screenWidth = width;
    centerX = (short)(screenWidth / 2);
  }

  public static int getScreenHeight()
  {
    return screenHeight;
  }

  private static void setScreenHeight(int height)
  {
    screenHeight = height;
  }

  /**
   * chooseLayout must run before applyLayout, because it sets screenWidth and screenHeight, which
   * several layouts read for bottomY. The values logged are the chosen layout's size, not the
   * width and height passed in.
   */
  public static void setScreenSize(int width, int height)
  {
    byte layout = chooseLayout(width, height);
    System.err.println(new StringBuffer().append("W: ").append(screenWidth).append("\tH: ").append(screenHeight).append("\tPA: ").append(layout).toString());

    applyLayout(layout);
  }

  // picks the largest supported layout that fits the given screen
  private static byte chooseLayout(int width, int height)
  {
    if ((width >= 352) && (height >= 416) && (Controller.flags[5]))
    {
      setScreenWidth(352);
      setScreenHeight(416);
      return 5;
    }
    if ((width >= 320) && (height >= 240) && (Controller.flags[4]))
    {
      setScreenWidth(320);
      setScreenHeight(240);
      return 4;
    }
    if ((width >= 240) && (height >= 320) && (Controller.flags[3]))
    {
      setScreenWidth(240);
      setScreenHeight(320);
      return 3;
    }
    if ((width >= 208) && (height >= 208) && (Controller.flags[2]))
    {
      setScreenWidth(208);
      setScreenHeight(208);
      return 2;
    }
    if ((width >= 176) && (height >= 220) && (Controller.flags[6]))
    {
      setScreenWidth(176);
      setScreenHeight(220);
      return 6;
    }
    if ((width >= 176) && (height >= 208) && (Controller.flags[1]))
    {
      setScreenWidth(176);
      setScreenHeight(208);
      return 1;
    }
    if ((width >= 176) && (height >= 204) && (Controller.flags[9]))
    {
      setScreenWidth(176);
      setScreenHeight(204);
      return 9;
    }
    if ((width >= 128) && (height >= 160) && (Controller.flags[0]))
    {
      setScreenWidth(128);
      setScreenHeight(160);
      return 0;
    }
    if ((width >= 128) && (height >= 131) && (Controller.flags[8]))
    {
      setScreenWidth(128);
      setScreenHeight(131);
      return 8;
    }
    if ((width >= 128) && (height >= 118) && (Controller.flags[7]))
    {
      setScreenWidth(128);
      setScreenHeight(118);
      return 7;
    }
    return chooseDefaultLayout();
  }

  // falls back to the highest numbered layout that is supported
  private static byte chooseDefaultLayout()
  {
    for (int i = Controller.flags.length - 1; i >= 0; i--)
    {
      if (!Controller.flags[i])
        continue;
      switch (i)
      {
      case 0:
        setScreenWidth(128);
        setScreenHeight(160);
        return 0;
      case 7:
        setScreenWidth(128);
        setScreenHeight(118);
        return 7;
      case 8:
        setScreenWidth(128);
        setScreenHeight(131);
        return 8;
      case 9:
        setScreenWidth(176);
        setScreenHeight(204);
        return 9;
      case 1:
        setScreenWidth(176);
        setScreenHeight(208);
        return 1;
      case 6:
        setScreenWidth(176);
        setScreenHeight(220);
        return 6;
      case 2:
        setScreenWidth(208);
        setScreenHeight(208);
        return 2;
      case 3:
        setScreenWidth(240);
        setScreenHeight(320);
        return 3;
      case 4:
        setScreenWidth(320);
        setScreenHeight(240);
        return 4;
      case 5:
        setScreenWidth(352);
        setScreenHeight(416);
        return 5;
      }

    }

    return 3;
  }

  /**
   * Controller.isFeatureEnabled chooses between the two groups of layout methods. Layout 3 has no
   * branch in either group, so the metrics keep their current values, which at startup are the
   * 240x320 field initializers. The three 128-pixel-wide layouts also clear layoutReady.
   */
  private static void applyLayout(byte layout)
  {
    zeroCharWidth = plainFont.charWidth('0');
    if (!Controller.isFeatureEnabled())
    {
      if (layout == 7)
      {
        layoutReady = false;
        applyLayout128x118();
      } else if (layout == 8)
      {
        layoutReady = false;
        applyLayout128x131();
      } else if (layout == 0)
      {
        layoutReady = false;
        applyLayout128x160();
      } else if (layout == 9)
      {
        applyLayout176x204();
      } else if (layout == 1)
      {
        applyLayout176x208();
      } else if (layout == 6)
      {
        applyLayout176x220();
      } else if (layout == 2)
      {
        applyLayout208x208();
      } else if (layout == 4)
      {
        applyLayout320x240();
      } else if (layout == 5)
      {
        applyLayout352x416();
      }

    }
    else if (layout == 7)
    {
      layoutReady = false;
      applyLayout128x118Variant();
    } else if (layout == 8)
    {
      layoutReady = false;
      applyLayout128x131Variant();
    } else if (layout == 0)
    {
      layoutReady = false;
      applyLayout128x160Variant();
    } else if (layout == 9)
    {
      applyLayout176x204Variant();
    } else if (layout == 1)
    {
      applyLayout176x208Variant();
    } else if (layout == 6)
    {
      applyLayout176x220Variant();
    } else if (layout == 2)
    {
      applyLayout208x208Variant();
    } else if (layout == 4)
    {
      applyLayout320x240Variant();
    } else if (layout == 5)
    {
      applyLayout352x416Variant();
    }

    Controller.logInfo(resourcePath);
  }

  /**
   * Starts from the 128x160 values and overrides them. quarterOffset is computed while lineHeight
   * is still 11 from that call, giving 10 / 2 - 11 - 2 = -8, before lineHeight is set to 16.
   */
  private static void applyLayout128x118()
  {
    applyLayout128x160();
    visibleMenuItems = 2;
    lineGap = 2;
    layoutHeight = 10;
    halfHeight = (layoutHeight / 2);
    quarterOffset = (layoutHeight / 2 - lineHeight - 2);
    titleY = 62;
    bottomY = 107;
    labelWidth = 7;
    labelHeight = 4;
    lineHeight = 16;
    buttonWidth = 5;
    buttonHeight = 5;
    maxWidth = 120;
    columnCount = 6;
    columnOffsets = new short[] { 7, 34 };
    rowOffsets = new short[] { 3, 30 };
    boxHeight = 34;
    columnBounds = new short[] { 2, 62 };
    rowBounds = new short[] { 38, 86, 112 };
    iconGap = 3;
    pageBounds = new short[] { 40, 23 };
    linesPerPage = 5;
    resourcePath = "/hotdog128118";
  }

  /**
   * Like the 128x118 layout, quarterOffset uses the lineHeight of 11 from the 128x160 values: 12 /
   * 2 - 11 - 2 = -7.
   */
  private static void applyLayout128x131()
  {
    applyLayout128x160();
    visibleMenuItems = 2;
    lineGap = 2;
    layoutHeight = 12;
    halfHeight = (layoutHeight / 2);
    quarterOffset = (layoutHeight / 2 - lineHeight - 2);
    titleY = 62;
    bottomY = 120;
    labelWidth = 7;
    labelHeight = 4;
    lineHeight = 17;
    buttonWidth = 5;
    buttonHeight = 5;
    maxWidth = 120;
    columnCount = 6;
    columnOffsets = new short[] { 15, 42, 68 };
    rowOffsets = new short[] { 11, 38, 64 };
    boxHeight = 34;
    columnBounds = new short[] { 2, 75 };
    rowBounds = new short[] { 38, 86, 112 };
    iconGap = 4;
    pageBounds = new short[] { 40, 24 };
    linesPerPage = 6;
    resourcePath = "/hotdog128131";
  }

  /**
   * quarterOffset is computed before lineHeight is set to 11, so it uses the previous lineHeight;
   * on a first call that is 18, giving 12 - 18 - 2 = -8.
   */
  private static void applyLayout128x160()
  {
    layoutHeight = 24;
    halfHeight = (layoutHeight / 2);
    quarterOffset = (layoutHeight / 2 - lineHeight - 2);
    titleY = 63;
    bottomY = 150;
    widthSmall = 91;
    widthMedium = 100;
    widthLarge = 102;
    digitWidth = 72;
    labelWidth = 7;
    labelHeight = 4;
    lineHeight = 11;
    buttonWidth = 5;
    buttonHeight = 5;
    maxWidth = 120;
    columnCount = 6;
    columnOffsets = new short[] { 6, 32, 58, 84 };
    rowOffsets = new short[] { 3, 29, 55, 81 };
    boxHeight = 34;
    columnBounds = new short[] { 2, 114 };
    rowBounds = new short[] { 38, 86, 112 };
    iconGap = 4;
    pageBounds = new short[] { 40, 24 };
    linesPerPage = 10;
    resourcePath = "/hotdog128160";
  }

  /**
   * Builds on the 176x208 values. columnCount is set twice and ends at 10. bottomY is screenHeight
   * - 16 = 188, because chooseLayout has already set the height to 204.
   */
  private static void applyLayout176x204()
  {
    applyLayout176x208();
    visibleMenuItems = 4;
    lineGap = 4;
    linesPerPage = 11;
    columnCount = 4;
    boxHeight = 44;
    titleY = 82;
    bottomY = (short)(screenHeight - 16);
    lineHeight = 16;
    columnCount = 10;
    columnOffsets = new short[] { 11, 45, 78, 111 };
    rowOffsets = new short[] { 7, 41, 74, 107 };
    buttonWidth = 50;
    buttonHeight = 5;
    maxWidth = 120;
  }

  /**
   * buttonWidth and buttonHeight are each assigned twice, and the second values (48 and 6) are the
   * ones kept. bottomY is 208 - 20 = 188. quarterOffset uses the previous lineHeight: with 18 it
   * is 16 - 18 + 2 = 0.
   */
  private static void applyLayout176x208()
  {
    layoutHeight = 33;
    boxHeight = 47;
    halfHeight = (layoutHeight / 2 - 2);
    quarterOffset = (layoutHeight / 2 - lineHeight + 2);
    titleY = 88;
    bottomY = (short)(screenHeight - 20);
    buttonWidth = 10;
    buttonHeight = 38;
    widthSmall = 124;
    widthMedium = 122;
    widthLarge = 157;
    digitWidth = 88;
    labelWidth = 10;
    labelHeight = 7;
    lineHeight = 15;
    buttonWidth = 48;
    buttonHeight = 6;
    maxWidth = 127;
    columnCount = 10;
    columnOffsets = new short[] { 10, 44, 77, 110 };
    rowOffsets = new short[] { 7, 41, 74, 107 };
    columnBounds = new short[] { 46, 144 };
    rowBounds = new short[] { 52, 118, 153 };
    iconGap = 5;
    pageBounds = new short[] { 57, 32 };
    linesPerPage = 12;
    resourcePath = "/hotdog176208";
  }

  /**
   * lineHeight follows the real font: if plainFont is 14 pixels high, lineHeight is 16. Then
   * linesPerPage is (200 - 5 - 5) / 16 = 11, since bottomY is 220 - 20 from the 176x208 call.
   * columnCount ends at 7.
   */
  private static void applyLayout176x220()
  {
    applyLayout176x208();
    linesPerPage = 13;
    columnCount = 4;
    boxHeight = 44;
    columnCount = 7;
    columnOffsets = new short[] { 11, 45, 78, 111 };
    rowOffsets = new short[] { 7, 41, 74, 107 };
    lineHeight = (byte)(plainFont.getHeight() + 2);
    buttonWidth = 50;
    buttonHeight = 5;
    maxWidth = 127;
    linesPerPage = (byte)((bottomY - 5 - buttonHeight) / lineHeight);
  }

  /**
   * Uses the 176x208 values with wider text areas; because the height is 208 here, bottomY stays
   * 188.
   */
  private static void applyLayout208x208()
  {
    applyLayout176x208();
    widthSmall = 161;
    widthMedium = 122;
    widthLarge = 188;
    digitWidth = 88;
    labelWidth = 10;
    labelHeight = 7;
    maxWidth = 157;
    resourcePath = "/hotdog208208";
  }

  /**
   * lineHeight is not set here, so quarterOffset and later line spacing use whatever lineHeight
   * was before; linesPerPage is fixed at 11.
   */
  private static void applyLayout320x240()
  {
    layoutHeight = 33;
    halfHeight = (layoutHeight / 2);
    quarterOffset = (layoutHeight / 2 - lineHeight + 2);
    titleY = 160;
    bottomY = 220;
    buttonWidth = 10;
    buttonHeight = 56;
    widthSmall = 245;
    widthMedium = 124;
    widthLarge = 308;
    digitWidth = 102;
    buttonWidth = 66;
    buttonHeight = 10;
    maxWidth = 250;
    columnCount = 19;
    columnOffsets = new short[] { 23, 57, 91, 123 };
    rowOffsets = new short[] { 20, 54, 88, 120 };
    boxHeight = 80;
    columnBounds = new short[] { 63, 166 };
    rowBounds = new short[] { 97, 215, 280 };
    iconGap = 6;
    pageBounds = new short[] { 103, 56 };
    linesPerPage = 11;
    resourcePath = "/hotdog320240";
  }

  /**
   * bottomY becomes 416 - 40 = 376, and lineHeight is set after quarterOffset, so quarterOffset
   * uses the previous value.
   */
  private static void applyLayout352x416()
  {
    layoutHeight = 66;
    halfHeight = (layoutHeight / 2 - 2);
    quarterOffset = (layoutHeight / 2 - lineHeight + 2);
    titleY = 176;
    bottomY = (short)(screenHeight - 40);
    buttonWidth = 20;
    buttonHeight = 76;
    widthSmall = 248;
    widthMedium = 244;
    widthLarge = 314;
    digitWidth = 176;
    labelWidth = 20;
    labelHeight = 14;
    lineHeight = 30;
    buttonWidth = 98;
    buttonHeight = 17;
    maxWidth = 250;
    columnCount = 20;
    columnOffsets = new short[] { 21, 88, 157, 222 };
    rowOffsets = new short[] { 14, 81, 150, 215 };
    boxHeight = 110;
    columnBounds = new short[] { 91, 288 };
    rowBounds = new short[] { 106, 238, 307 };
    iconGap = 8;
    pageBounds = new short[] { 115, 63 };
    linesPerPage = 12;
    resourcePath = "/hotdog352416";
  }

  /**
   * linesPerPage is worked out from this layout's own values: (107 - 5 - 11) / 16 = 5.
   */
  private static void applyLayout128x118Variant()
  {
    applyLayout128x160Variant();
    visibleMenuItems = 2;
    lineGap = 2;
    layoutHeight = 10;
    halfHeight = (layoutHeight / 2);
    quarterOffset = (layoutHeight / 2 - lineHeight - 2);
    titleY = 62;
    bottomY = 107;
    labelWidth = 7;
    labelHeight = 4;
    lineHeight = 16;
    buttonWidth = 5;
    buttonHeight = 11;
    maxWidth = 120;
    columnCount = 6;
    columnOffsets = new short[] { 12, 39 };
    rowOffsets = new short[] { 8, 35 };
    boxHeight = 34;
    columnBounds = new short[] { 2, 62 };
    rowBounds = new short[] { 38, 86, 112 };
    iconGap = 3;
    pageBounds = new short[] { 40, 23 };
    linesPerPage = (byte)((bottomY - 5 - buttonHeight) / lineHeight);

    scrollStep = 3;
    resourcePath = "/hotdog128118";
  }

  /**
   * linesPerPage is (120 - 5 - 11) / 17 = 6.
   */
  private static void applyLayout128x131Variant()
  {
    applyLayout128x160Variant();
    visibleMenuItems = 2;
    lineGap = 2;
    layoutHeight = 12;
    halfHeight = (layoutHeight / 2);
    quarterOffset = (layoutHeight / 2 - lineHeight - 2);
    titleY = 62;
    bottomY = 120;
    labelWidth = 7;
    labelHeight = 4;
    lineHeight = 17;
    buttonWidth = 5;
    buttonHeight = 11;
    maxWidth = 120;
    columnCount = 6;
    columnOffsets = new short[] { 15, 42, 68 };
    rowOffsets = new short[] { 11, 38, 64 };
    boxHeight = 34;
    columnBounds = new short[] { 2, 75 };
    rowBounds = new short[] { 38, 86, 112 };
    iconGap = 4;
    pageBounds = new short[] { 40, 24 };
    linesPerPage = (byte)((bottomY - 5 - buttonHeight) / lineHeight);
    scrollStep = 3;
    resourcePath = "/hotdog128131";
  }

  /**
   * bottomY follows the chosen height: at 160 it is 150, and linesPerPage is (150 - 15 - 5) / 11 =
   * 11. When the 128x118 and 128x131 variants call this method, they overwrite both values
   * afterwards.
   */
  private static void applyLayout128x160Variant()
  {
    layoutHeight = 24;
    halfHeight = (layoutHeight / 2);
    quarterOffset = (layoutHeight / 2 - lineHeight - 2);
    titleY = 58;
    bottomY = (short)(screenHeight - 10);
    widthLarge = 102;
    digitWidth = 72;
    labelWidth = 7;
    labelHeight = 4;
    lineHeight = 11;
    buttonWidth = 5;
    buttonHeight = 15;
    maxWidth = 120;
    columnCount = 6;
    columnOffsets = new short[] { 6, 32, 58, 84 };
    rowOffsets = new short[] { 3, 29, 55, 81 };
    boxHeight = 34;
    columnBounds = new short[] { 0, 109 };
    rowBounds = new short[] { 38, 86, 112 };
    iconGap = 4;
    pageBounds = new short[] { 40, 24 };
    linesPerPage = (byte)((bottomY - buttonHeight - 5) / lineHeight);
    scrollStep = 3;

    short[] firstCoords = { 71, 114, 119 };
    short[] secondCoords = { 16, 89, 133 };
    short[] emptyCoords = { 0, 0, 0 };
    resourcePath = "/hotdog128160";
  }

  /**
   * Builds on the 176x208 variant. bottomY is 204 - 16 = 188, and linesPerPage is (188 - 5 - 12) /
   * 16 = 10.
   */
  private static void applyLayout176x204Variant()
  {
    applyLayout176x208Variant();
    visibleMenuItems = 4;
    lineGap = 4;
    columnCount = 4;
    boxHeight = 50;
    titleY = 82;
    bottomY = (short)(screenHeight - 16);
    lineHeight = 16;
    columnCount = 10;
    columnOffsets = new short[] { 11, 45, 78, 111 };
    rowOffsets = new short[] { 4, 38, 71, 104 };
    columnBounds = new short[] { 46, 136 };
    iconGap = 12;
    buttonWidth = 50;
    buttonHeight = 12;
    maxWidth = 120;
    scrollStep = 4;
    linesPerPage = (byte)((bottomY - 5 - buttonHeight) / lineHeight);
  }

  /**
   * Only half of buttonHeight is taken off here: (188 - 5 - 8) / 15 = 11 lines. widthSmall and
   * widthMedium are left at their current values.
   */
  private static void applyLayout176x208Variant() {
    layoutHeight = 33;
    boxHeight = 50;
    halfHeight = (layoutHeight / 2 - 2);
    quarterOffset = (layoutHeight / 2 - lineHeight + 2);
    titleY = 88;
    bottomY = (short)(screenHeight - 20);

    widthLarge = 157;
    digitWidth = 88;

    labelWidth = 10;
    labelHeight = 7;
    lineHeight = 15;
    buttonWidth = 48;
    buttonHeight = 16;
    maxWidth = 127;
    columnCount = 10;
    columnOffsets = new short[] { 10, 44, 77, 110 };
    rowOffsets = new short[] { 7, 41, 74, 107 };
    columnBounds = new short[] { 46, 140 };
    rowBounds = new short[] { 52, 118, 153 };
    iconGap = 5;
    pageBounds = new short[] { 57, 32 };
    linesPerPage = (byte)((bottomY - 5 - buttonHeight / 2) / lineHeight);
    scrollStep = 4;

    short[] firstCoords = { 45, 96, 170 };
    short[] secondCoords = { 45, 131, 185 };
    short[] emptyCoords = { 0, 0, 0 };
    resourcePath = "/hotdog176208";
  }

  /**
   * As in the plain 176x220 layout, lineHeight follows the font height + 2; with a 14-pixel font,
   * linesPerPage is (200 - 5 - 15) / 16 = 11.
   */
  private static void applyLayout176x220Variant()
  {
    applyLayout176x208Variant();
    columnCount = 4;
    boxHeight = 50;
    columnCount = 7;
    columnOffsets = new short[] { 11, 45, 78, 111 };
    rowOffsets = new short[] { 7, 41, 74, 107 };
    lineHeight = (byte)(plainFont.getHeight() + 2);
    columnBounds = new short[] { 46, 152 };
    iconGap = 12;
    buttonWidth = 52;
    buttonHeight = 15;
    maxWidth = 124;
    linesPerPage = (byte)((bottomY - 5 - buttonHeight) / lineHeight);
    scrollStep = 4;
  }

  /**
   * lineHeight stays 15 from the 176x208 variant, so linesPerPage is (190 - 16) / 15 = 11, with
   * bottomY at 208 - 18.
   */
  private static void applyLayout208x208Variant()
  {
    applyLayout176x208Variant();
    widthSmall = 161;
    widthMedium = 122;
    widthLarge = 188;
    digitWidth = 88;
    titleY = 99;
    bottomY = (short)(screenHeight - 18);

    labelWidth = 10;
    labelHeight = 7;
    buttonWidth = 48;
    buttonHeight = 16;
    columnBounds = new short[] { 46, 140 };
    maxWidth = 157;
    scrollStep = 6;
    linesPerPage = (byte)((bottomY - buttonHeight) / lineHeight);

    short[] firstCoords = { 139, 198, 153 };
    short[] secondCoords = { 70, 173, 170 };
    short[] emptyCoords = { 0, 0, 0 };
    resourcePath = "/hotdog208208";
  }

  /**
   * lineHeight is not set here, so linesPerPage depends on the previous value: with 18 it is (220
   * - 5 - 14) / 18 = 11.
   */
  private static void applyLayout320x240Variant()
  {
    layoutHeight = 33;
    halfHeight = (layoutHeight / 2);
    quarterOffset = (layoutHeight / 2 - lineHeight + 2);
    titleY = 160;
    bottomY = 220;
    buttonWidth = 10;
    buttonHeight = 56;
    widthSmall = 245;
    widthMedium = 124;
    widthLarge = 308;
    digitWidth = 102;
    buttonWidth = 66;
    buttonHeight = 14;
    maxWidth = 250;
    columnCount = 19;
    columnOffsets = new short[] { 23, 57, 91, 123 };
    rowOffsets = new short[] { 20, 54, 88, 120 };
    boxHeight = 80;
    columnBounds = new short[] { 62, 166 };
    rowBounds = new short[] { 97, 215, 280 };
    iconGap = 6;
    pageBounds = new short[] { 103, 56 };
    linesPerPage = (byte)((bottomY - 5 - buttonHeight) / lineHeight);
    scrollStep = 6;
    short[] firstCoords = { 156, 215, 183 };
    short[] secondCoords = { 60, 170, 200 };
    short[] emptyCoords = { 0, 0, 0 };
    resourcePath = "/hotdog320240";
  }

  /**
   * linesPerPage is (376 - 5 - 32) / 30 = 11.
   */
  private static void applyLayout352x416Variant()
  {
    layoutHeight = 66;
    halfHeight = (layoutHeight / 2 - 2);
    quarterOffset = (layoutHeight / 2 - lineHeight + 2);
    titleY = 176;
    bottomY = (short)(screenHeight - 40);

    labelWidth = 20;
    labelHeight = 14;
    lineHeight = 30;
    buttonWidth = 98;
    buttonHeight = 32;
    maxWidth = 250;
    columnCount = 20;
    columnOffsets = new short[] { 21, 88, 157, 222 };
    rowOffsets = new short[] { 14, 81, 150, 215 };
    boxHeight = 110;
    columnBounds = new short[] { 92, 280 };
    rowBounds = new short[] { 106, 238, 307 };
    iconGap = 8;
    pageBounds = new short[] { 115, 63 };
    linesPerPage = (byte)((bottomY - 5 - buttonHeight) / lineHeight);
    scrollStep = 8;

    short[] firstCoords = { 246, 340, 301 };
    short[] secondCoords = { 130, 310, 340 };
    short[] emptyCoords = { 0, 0, 0 };
    resourcePath = "/hotdog352416";
  }

  /**
   * Returns false once a 128-pixel-wide layout has been applied; otherwise it returns true, as set
   * when the class loaded.
   */
  public static boolean getLayoutReady()
  {
    return layoutReady;
  }
}
