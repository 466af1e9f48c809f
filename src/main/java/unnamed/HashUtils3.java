/*
 * Adds the hash of a long to a seed and multiplies the sum; int overflow wraps silently.
 */
package unnamed;

public final class HashUtils3 extends HashCombiner {
    public static int combineHash(long value, int seed, int multiplier) {
        return (seed + Long.hashCode(value)) * multiplier;
    }
}
