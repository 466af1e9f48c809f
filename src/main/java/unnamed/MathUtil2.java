/*
 * Integer helper computing (first + second) / divisor * factor with truncating division: (3 + 4) /
 * 2 * 5 = 15. A divisor of 0 throws ArithmeticException.
 */
package unnamed;

public final class MathUtil2 {
   public static int sumDivideScale(int first, int second, int divisor, int factor) {
      return (first + second) / divisor * factor;
   }
}
