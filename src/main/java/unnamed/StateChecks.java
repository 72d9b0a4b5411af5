package unnamed;

/** Checks on an object's state. */
public final class StateChecks {
  private StateChecks() {}

  /** Throws for a state that should not be reached. */
  public static void fail() {
    throw new IllegalStateException();
  }
}
