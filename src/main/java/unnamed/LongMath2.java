package unnamed;

public final class LongMath2 {
   public static final long NANOS_PER_SECOND = 1000000000L;

   /**
    * E.g. Long.MAX_VALUE + 1 throws ArithmeticException instead of wrapping.
    */
   public static final long addExact(long value, long other) {
      long sum = value + other;
      // overflow only when both operands share a sign that the sum does not
      if (!((value ^ sum) >= 0L | (other ^ value) < 0L)) {
         throw new ArithmeticException();
      } else {
         return sum;
      }
   }

   /**
    * E.g. floorDiv(-7, 2) is -4, where plain division gives -3; a zero divisor throws
    * ArithmeticException.
    */
   public static final long floorDiv(long dividend, long divisor) {
      long quotient = dividend / divisor;
      // round toward negative infinity when the signs differ and the division is inexact
      if (dividend - divisor * quotient != 0L && ((dividend ^ divisor) >> 63 | 1L) < 0L) {
         quotient--;
      }

      return quotient;
   }

   /**
    * E.g. floorMod(-7, 2) is 1 and floorMod(7, -2) is -1; a zero divisor throws.
    */
   public static final long floorMod(long dividend, long divisor) {
      long remainder = dividend % divisor;
      if (remainder == 0L) {
         return 0L;
      }
      // the remainder takes the sign of the divisor
      if (((dividend ^ divisor) >> 63 | 1L) > 0L) {
         return remainder;
      }

      return remainder + divisor;
   }
}
