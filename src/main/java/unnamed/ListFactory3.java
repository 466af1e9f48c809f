/*
 * A Function that ignores its Integer argument and returns a new empty ArrayList; a non-Integer
 * argument fails the cast.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

public final class ListFactory3 implements Function {
   public ListFactory3() {
   }

   @Override
   public final Object apply(Object i) {
      Integer capacity = (Integer) i;
      return new ArrayList();
   }

   public ListFactory3(int i) {
   }
}
