/*
 * Function that casts its argument to DynamicScheme and returns that object's value field.
 */
package unnamed;

import java.util.function.Function;

public final class FieldExtractor implements Function {
   public FieldExtractor() {
   }

   public FieldExtractor(int ignored) {
   }

   @Override
   public final Object apply(Object dynamicScheme) {
      return ((DynamicScheme)dynamicScheme).value;
   }
}
