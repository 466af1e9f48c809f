/*
 * Casts its argument to ToneScheme and returns its tones field; other types throw
 * ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class FieldGetter implements Function {
   public FieldGetter() {
   }

   @Override
   public final Object apply(Object value) {
      return ((ToneScheme)value).tones;
   }

   public FieldGetter(int ignored) {
   }
}
