package unnamed;

/** The source of time a helper is given. */
public final class Clock {
  public static final Clock DEFAULT = new Clock();
}
