/*
 * A lazily created singleton that wraps android.util.Log with the fixed tag "evvavio" and adds a "
 * EvvaVio " prefix to every message. Each level method logs only while the static DEBUG_MODES flag
 * is true, and that flag defaults to false.
 */
package com.zallato.sdk;

import android.text.TextUtils;

public class YHLogger 
{
  private static YHLogger instance;

  public static String customTagPrefix = "张三 Code";

  public static boolean DEBUG_MODES = false;

  private int count = 1;

  private YHLogger() {
  }

  public static YHLogger getInstance()
  {
    if (instance == null) {
      instance = new YHLogger();
    }
    return instance;
  }

  public void d(String msg) {
    if (isOpenLog()) {
      android.util.Log.d("evvavio", " EvvaVio " + msg);
    }
  }

  public void e(String msg) {
    if (isOpenLog()) {
      android.util.Log.e("evvavio", " EvvaVio " + msg);
    }
  }

  public void i(String msg) {
    if (isOpenLog()) {
      android.util.Log.i("evvavio", " EvvaVio " + msg);
    }
  }

  public boolean isOpenLog() {
    return DEBUG_MODES;
  }

  public void setTesting(int code, int level, String message) {
    StackTraceElement[] trace = Thread.currentThread().getStackTrace();
    StackTraceElement caller = trace[Math.min(4, trace.length - 1)];
    String classPackage = caller.getClassName();
    String classSimple = classPackage.substring(classPackage.lastIndexOf(".") + 1);
    String tag = String.format("%s.%s(Line:%d)", new Object[] { classSimple, caller.getMethodName(), Integer.valueOf(caller.getLineNumber()) });
    tag = (TextUtils.isEmpty(customTagPrefix)) ? tag : customTagPrefix + ":" + tag;
  }

  public void v(String msg) {
    if (isOpenLog()) {
      android.util.Log.v("evvavio", " EvvaVio " + msg);
    }
  }

  public void w(String msg) {
    if (isOpenLog()) {
      android.util.Log.w("evvavio", " EvvaVio " + msg);
    }
  }

  /**
   * Writes one separator line for each step as count climbs from 1 to length, so warn(2) writes
   * two lines and any length below 1 writes none. Unlike the other methods, it ignores
   * DEBUG_MODES. Resetting count to 1 prepares the next call.
   */
  public void warn(int length) {
    while (this.count <= length) {
      android.util.Log.w("evvavio", " EvvaVio -");
      this.count += 1;
    }
    this.count = 1; }

  /**
   * Frames the message between two pairs of separator lines, giving five warn lines in all when
   * logging is on.
   */
  public void warn(String msg) {
    if (isOpenLog()) {
      warn(2);
      android.util.Log.w("evvavio", " EvvaVio " + msg);
      warn(2);
    }
  }
}
