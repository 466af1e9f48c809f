/*
 * Orders ItemGroup.Entry objects by delegating to Entry.compare. Passing any other type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class ItemComparator implements Comparator {

   public ItemComparator() {
   }

   @Override
   public final int compare(Object a, Object b) {
      return ItemGroup.Entry.compare((ItemGroup.Entry)a, (ItemGroup.Entry)b);
   }

   public ItemComparator(int i) {
   }
}
