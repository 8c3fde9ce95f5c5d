package com.cybevan.hotdogbundled.exception;

/**
 * Thrown by the framework when its menu, record or resources cannot be set up.
 */
public class MenuException extends Exception
{
  /**
   * Carries only the message text; no cause is kept.
   */
  public MenuException(String message)
  {
    super(message);
  }
}
