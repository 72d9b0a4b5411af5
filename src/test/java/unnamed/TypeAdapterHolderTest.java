/*
 * Tests TypeAdapterHolder: loading its singleton registers one descriptor chain, and accept throws
 * for each value and context pair tried.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TypeAdapterHolderTest {

  @Test
  public void loadingRegistersTheEntityChain() {
    assertEquals(TypeAdapterHolder.class, TypeAdapterHolder.INSTANCE.getClass());
    assertEquals(1, TypeBuilder.registry.size());
    TypeBuilder type = TypeBuilder.registry.get(0);
    // Follows each argument's type through five Entity links tagged 5 down to 1; the last link's
    // type is null.
    for (int number = 5; number >= 1; number--) {
      assertEquals(Entity.class, type.type);
      assertEquals(number, type.argument.number);
      type = type.argument.type;
    }
    assertNull(type);
  }

  @Test
  public void acceptNeverReturns() {
    TypeAdapter adapter = TypeAdapterHolder.INSTANCE;
    // A null value with a ConverterContext gives NullPointerException, while any other context, or
    // a String value, gives ClassCastException.
    assertThrows(NullPointerException.class, () -> adapter.accept(null, new ConverterContext()));
    assertThrows(ClassCastException.class, () -> adapter.accept(null, "context"));
    assertThrows(ClassCastException.class, () -> adapter.accept("value", new ConverterContext()));
  }
}
