/*
 * Holds a detected pattern's type, its offsets array, and two ZXing ResultPoints at (start, y) and
 * (end, y), which mark a horizontal segment on row y.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class PatternSpec {
   public final int type;
   public final int[] offsets;
   public final ResultPoint[] segments;

   public PatternSpec(int type, int[] offsets, int start, int end, int y) {
      this.type = type;
      this.offsets = offsets;
      this.segments = new ResultPoint[]{
         new ResultPoint((float)start, (float)y),
         new ResultPoint((float)end, (float)y)
      };
   }

   public ResultPoint[] getSegments() {
      return this.segments;
   }

   public int[] getOffsets() {
      return this.offsets;
   }

   public int getType() {
      return this.type;
   }

   /**
    * Equality and hashCode use only type, so two specs with the same type but different offsets or
    * points count as one key in hash sets and maps.
    */
   @Override
   public boolean equals(Object aObj) {
      if (!(aObj instanceof PatternSpec)) {
         return false;
      } else {
         PatternSpec other = (PatternSpec)aObj;
         return this.type == other.type;
      }
   }

   @Override
   public int hashCode() {
      return this.type;
   }
}
