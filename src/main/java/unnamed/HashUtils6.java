/*
 * Folds an int into a running hash: combineHashes(3, 10, 31) = (3 + 10) * 31 = 403.
 */
package unnamed;

public final class HashUtils6 extends HashCombiner {
    public static int combineHashes(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }
}
