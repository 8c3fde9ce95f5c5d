/*
 * Abstract MIDP Canvas base holding a pause flag, a Controller, timing fields and a thread, and
 * exposing the canvas size through package-level getters.
 */
package com.cybevan.hotdogbundled.core;

import javax.microedition.lcdui.Canvas;

abstract class GameCanvas
  extends Canvas
{
  boolean paused;
  Controller screen;
  static long tickCount;
  long timeA;
  long timeB;
  long timeC;
  Thread thread;
  public static boolean debugMode = false;
  
  public final void setPaused(boolean b)
  {
    paused = b;
  }
  
  final int getScreenHeight()
  {
    return getHeight();
  }
  
  final int getScreenWidth()
  {
    return getWidth();
  }
}
