/*
 * Holds one long, fixed at construction and never changed.
 */
package unnamed;

public class LongHolder2 {

   public final long value;

   public LongHolder2(long value) {
      this.value = value;
   }
}
