/*
 * Comparator for NameSpaceDO objects that casts both arguments and delegates the ordering to
 * ConfigCenter.k. An argument of any other type fails the cast with ClassCastException.
 */
package unnamed;

import com.taobao.orange.ConfigCenter;
import com.taobao.orange.model.NameSpaceDO;

import java.util.Comparator;

public final class NameSpaceComparator implements Comparator {
   public NameSpaceComparator() {
      super();
   }

   @Override
   public final int compare(Object first, Object second) {
      return ConfigCenter.k((NameSpaceDO)first, (NameSpaceDO)second);
   }

   public NameSpaceComparator(int n) {
   }
}
