package unnamed;

import com.google.common.base.Preconditions;
import java.math.RoundingMode;

/**
 * A strategy for rounding numeric values to the nearest Java {@code double} value. Subclasses implement the actual
 * methods for converting their input type to and from primitive doubles.
 */
@aw3
@ClassMarkerC
public abstract class ToDoubleRounder<X extends Number & Comparable<X>> {
  public ToDoubleRounder() {}

  public ToDoubleRounder(int i) {}

  public abstract double toDouble(X x);

  public abstract X fromDouble(double x, RoundingMode mode);

  public abstract int signum(X x);

  public abstract X minus(X a, X b);

  /**
   * Rounds x to a double by the given mode. UNNECESSARY throws ArithmeticException unless x is
   * exactly a double. Null x or mode is rejected first.
   */
  public final double roundToDouble(X x, RoundingMode mode) {
    Preconditions.checkNotNull(x, "x");
    Preconditions.checkNotNull(mode, "mode");

    double roundArbitrarily = toDouble(x);
    // Infinity means x lies beyond ±MAX_VALUE, so the mode alone decides between the largest
    // finite double and infinity.
    if (Double.isInfinite(roundArbitrarily)) {
      switch (mode) {
        case UNNECESSARY:
          throw new ArithmeticException(x + " cannot be represented precisely as a double");
        case DOWN:
        case HALF_EVEN:
        case HALF_DOWN:
        case HALF_UP:
          // Round very large values to MAX_DOUBLE.
          return (signum(x) * Double.MAX_VALUE);
        // FLOOR turns a positive overflow into MAX_VALUE but leaves a negative one at -Infinity;
        // CEILING below mirrors this.
        case FLOOR:
          return (roundArbitrarily == Double.POSITIVE_INFINITY)
              ? Double.MAX_VALUE
              : Double.NEGATIVE_INFINITY;
        case CEILING:
          return (roundArbitrarily == Double.POSITIVE_INFINITY)
              ? Double.POSITIVE_INFINITY
              : -Double.MAX_VALUE;
        case UP:
          // Round below -MAX_DOUBLE or above +MAX_DOUBLE to Infinity.
          return roundArbitrarily;
        default:
          break;
      }
    }

    // The candidate is converted back so that x can be compared with it in x's own type.
    X roundArbitrarilyAsX = fromDouble(roundArbitrarily, RoundingMode.UNNECESSARY);
    int cmpXToRoundArbitrarily = ((Comparable) x).compareTo(roundArbitrarilyAsX);
    /*
     * If x is exactly representable as a double (cmp == 0), the result is exactly roundArbitrarily.
     *
     * If cmp < 0, roundArbitrarily > x, and the next double toward -Inf is the lower candidate.
     *
     * If cmp > 0, roundArbitrarily < x, and the next double toward +Inf is the upper candidate.
     */
    switch (mode) {
      case UNNECESSARY:
        RoundingChecks.checkExact(cmpXToRoundArbitrarily == 0);
        return roundArbitrarily;
      case FLOOR:
        // -nextUp(-d) is the next double toward -Infinity. For example, 1.0 gives 1.0 - 2^-53.
        return (cmpXToRoundArbitrarily >= 0) ? roundArbitrarily : -Math.nextUp(-roundArbitrarily);
      case CEILING:
        return (cmpXToRoundArbitrarily <= 0) ? roundArbitrarily : Math.nextUp(roundArbitrarily);
      case DOWN:
        // DOWN rounds toward zero: FLOOR for non-negative x, CEILING for negative x.
        if (signum(x) >= 0) {
          return (cmpXToRoundArbitrarily >= 0) ? roundArbitrarily : -Math.nextUp(-roundArbitrarily);
        } else {
          return (cmpXToRoundArbitrarily <= 0) ? roundArbitrarily : Math.nextUp(roundArbitrarily);
        }
      case UP:
        // UP rounds away from zero: CEILING for non-negative x, FLOOR for negative x.
        if (signum(x) >= 0) {
          return (cmpXToRoundArbitrarily <= 0) ? roundArbitrarily : Math.nextUp(roundArbitrarily);
        } else {
          return (cmpXToRoundArbitrarily >= 0) ? roundArbitrarily : -Math.nextUp(-roundArbitrarily);
        }
      case HALF_EVEN:
      case HALF_UP:
      case HALF_DOWN:
        X roundFloor;
        X roundCeiling;
        double roundFloorAsDouble;
        double roundCeilingAsDouble;

        /*
         * Take the neighbouring double on the other side of x as the second candidate, then compare
         * the distances from x to both candidates and use the mode to pick the correct double.
         */

        if (cmpXToRoundArbitrarily >= 0) {
          roundCeilingAsDouble = Math.nextUp(roundArbitrarily);
          // Above MAX_VALUE there is no finite upper candidate, so half modes keep MAX_VALUE. The
          // branch below does the same for -MAX_VALUE.
          if (roundCeilingAsDouble == Double.POSITIVE_INFINITY) {
            return roundArbitrarily;
          }
          roundFloor = roundArbitrarilyAsX;
          roundFloorAsDouble = roundArbitrarily;
          // CEILING keeps the converted upper candidate at or above the double when the type
          // cannot hold it exactly.
          roundCeiling = fromDouble(roundCeilingAsDouble, RoundingMode.CEILING);
        } else {
          double roundFloorAsDoubleCandidate = -Math.nextUp(-roundArbitrarily);
          if (roundFloorAsDoubleCandidate == Double.NEGATIVE_INFINITY) {
            return roundArbitrarily;
          }
          roundCeiling = roundArbitrarilyAsX;
          roundCeilingAsDouble = roundArbitrarily;
          roundFloorAsDouble = roundFloorAsDoubleCandidate;
          roundFloor = fromDouble(roundFloorAsDouble, RoundingMode.FLOOR);
        }
        X diffFloor = minus(x, roundFloor);
        X diffCeiling = minus(roundCeiling, x);
        // Distances are compared in X, so the winner is exact rather than subject to double
        // rounding.
        int cmpFloorCeiling = diffFloor.compareTo(diffCeiling);
        if (cmpFloorCeiling < 0) {
          return roundFloorAsDouble;
        } else if (cmpFloorCeiling > 0) {
          return roundCeilingAsDouble;
        }
        // Exactly halfway between the two candidates: break the tie according to the mode.
        switch (mode) {
          case HALF_DOWN:
            // HALF_DOWN breaks ties toward zero: the floor for non-negative x, the ceiling for
            // negative x.
            return (signum(x) >= 0) ? roundFloorAsDouble : roundCeilingAsDouble;
          case HALF_UP:
            return (signum(x) >= 0) ? roundCeilingAsDouble : roundFloorAsDouble;
          case HALF_EVEN:
            // Adjacent finite doubles of the same sign differ by one in their raw bits, so exactly
            // one has an even last mantissa bit. For example, 1.0 ends in 0.
            long bits = Double.doubleToRawLongBits(roundFloorAsDouble);
            boolean isFloorEven = (bits & 1) == 0L;
            return isFloorEven ? roundFloorAsDouble : roundCeilingAsDouble;
          default:
            ReflectionUtil.fail("impossible");
            return 0.0;
        }
      default:
        ReflectionUtil.fail("impossible");
        return 0.0;
    }
  }
}
