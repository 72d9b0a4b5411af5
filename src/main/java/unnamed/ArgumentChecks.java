/*
 * Static argument check that throws an IllegalArgumentException with no message when its condition
 * is false.
 */
package unnamed;

/** Checks on method arguments. */
public final class ArgumentChecks {
  private ArgumentChecks() {}

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }
}
