package unnamed;

import java.util.List;

public final class ListUtils4 {
   /**
    * Wraps one element as a one-item array passed to ListFactory2.of, with a fresh array on each
    * call.
    */
   public static List asList(Object element) {
      return ListFactory2.of(new Object[]{element});
   }
}
