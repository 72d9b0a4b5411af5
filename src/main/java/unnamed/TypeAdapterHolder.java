/*
 * Singleton TypeAdapter: loading the class registers a nested Entity type description with
 * TypeBuilder, and accept completes for no input.
 */
package unnamed;

public final class TypeAdapterHolder implements TypeAdapter {
  public final static TypeAdapterHolder INSTANCE = new TypeAdapterHolder();

  // Builds the Entity descriptor chain at class load; the result is not kept.
  static {
    // The innermost level pairs Entity with FieldTag(1). Each outer level wraps the previous one
    // through withTag with 2, 3, 4 and finally 5.
    TypeBuilder.register(
        TypeBuilder.of(Entity.class,
            TypeBuilder.withTag(
                TypeBuilder.of(Entity.class,
                    TypeBuilder.withTag(
                        TypeBuilder.of(Entity.class,
                            TypeBuilder.withTag(
                                TypeBuilder.of(Entity.class,
                                    TypeBuilder.withTag(
                                        TypeBuilder.of(Entity.class, new FieldTag(1)), 2)),
                                3)),
                        4)),
                5)));
  }

  @Override
  public final void accept(Object value, Object context) {
    // A null value leads to throw null, which Java turns into a NullPointerException.
    if (value == null) {
      ConverterContext converterContext = (ConverterContext) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
