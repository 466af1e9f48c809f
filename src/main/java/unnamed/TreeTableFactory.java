/*
 * Function object whose apply casts its argument to Map and passes it to TreeBasedTable.a.
 */
package unnamed;

import com.google.common.collect.TreeBasedTable;

import java.util.Map;

public final class TreeTableFactory implements ValueMapper {
   public TreeTableFactory() {
   }

   @Override
   public final Object apply(Object map) {
      return TreeBasedTable.a((Map) map);
   }

   public TreeTableFactory(int i) {
   }
}
