package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A type descriptor: the type and its tagged argument. */
public final class TypeBuilder {
  /** Every descriptor passed to {@link #register}, in order. */
  public static final List<TypeBuilder> registry = new ArrayList<>();

  public final Class<?> type;
  public final FieldTag argument;

  private TypeBuilder(Class<?> type, FieldTag argument) {
    this.type = type;
    this.argument = argument;
  }

  public static TypeBuilder of(Class<?> type, FieldTag argument) {
    return new TypeBuilder(type, argument);
  }

  public static FieldTag withTag(TypeBuilder type, int number) {
    return new FieldTag(number, type);
  }

  public static void register(TypeBuilder type) {
    registry.add(type);
  }
}
