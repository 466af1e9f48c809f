package unnamed;

import java.util.List;

public final class ListUtils4 {
   /**
    * Wraps one element as a one-item array passed to Kotlin's listOf, with a fresh array on each
    * call.
    */
   public static List asList(Object element) {
      return kotlin.collections.CollectionsKt.listOf(new Object[]{element});
   }
}
