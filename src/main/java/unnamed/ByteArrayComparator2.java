/*
 * Orders byte arrays by casting both raw Comparator arguments to byte[] and delegating to
 * ByteUtils.compare.
 */
package unnamed;

import java.util.Comparator;

public final class ByteArrayComparator2 implements Comparator {
   public ByteArrayComparator2() {
   }

   @Override
   public final int compare(Object left, Object right) {
      return ByteUtils.compare((byte[])left, (byte[])right);
   }

   public ByteArrayComparator2(int unused) {
   }
}
