package unnamed;

/** A field's tag number and, for a tag made by {@link TypeBuilder#withTag}, the type it tags. */
public final class FieldTag {
  public final int number;
  public final TypeBuilder type;

  public FieldTag(int number) {
    this(number, null);
  }

  FieldTag(int number, TypeBuilder type) {
    this.number = number;
    this.type = type;
  }
}
