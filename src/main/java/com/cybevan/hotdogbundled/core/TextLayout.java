/*
 * Abstract text holder with get, set and wrap operations for subclasses.
 */
package com.cybevan.hotdogbundled.core;

public abstract class TextLayout
{
  public abstract String getText();
  
  public abstract void setText(char[] chars);
  
  public abstract String wrapText(String text, int width, int height, int style);
}
