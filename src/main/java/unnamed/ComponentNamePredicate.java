/*
 * Predicate whose test casts its argument and then always returns false; both constructors do
 * nothing.
 */
package unnamed;

import android.content.ComponentName;

public final class ComponentNamePredicate implements ObjectPredicate2 {
   public ComponentNamePredicate() {
   }

   // Rejects every component name.
   @Override
   public final boolean test(Object o) {
      // The cast still throws ClassCastException for a non-null argument of another type.
      ComponentName name = (ComponentName) o;
      return false;
   }

   public ComponentNamePredicate(int i) {
   }
}
