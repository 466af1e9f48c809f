/*
 * Supplier returning Utf8Old.f() on each get(); the int constructor ignores its argument.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import java.util.function.Supplier;

public final class Utf8Supplier
  implements Supplier
{
  public Utf8Supplier() {}

  @Override
  public final Object get() {
    return Utf8Old.f();
  }

  public Utf8Supplier(int i) {}
}
