package unnamed;

/** Converts a value within a converter context. */
public interface TypeAdapter {
  void accept(Object value, Object context);
}
