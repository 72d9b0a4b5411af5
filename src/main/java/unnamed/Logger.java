/*
 * Passes a warning, its tag and its throwable on to android.util.Log.w.
 */
package unnamed;

import android.util.Log;

/** Writes to Android's log. */
public final class Logger {
  private Logger() {}

  public static void warn(String tag, String message, Throwable throwable) {
    Log.w(tag, message, throwable);
  }
}
