/*
 * Android log wrappers that write every message under one shared tag, warnings together with their
 * throwable.
 */
package com.jalvedex.si;

import android.util.Log;

public class LogUtils
{
  private static final String TAG = "jalvedex";

  public static void i(String message)
  {
    Log.i(TAG, message);
  }

  public static void w(Throwable throwable, String message)
  {
    Log.w(TAG, message, throwable);
  }
}
