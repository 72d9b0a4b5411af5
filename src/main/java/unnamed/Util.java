/*
 * Converts milliseconds to microseconds; for example, 5 ms becomes 5000 µs.
 */
package unnamed;

/** Time conversions. */
public final class Util {
  private Util() {}

  public static long msToUs(long timeMs) {
    return timeMs * 1000;
  }
}
