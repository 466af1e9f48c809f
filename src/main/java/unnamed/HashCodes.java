package unnamed;

import java.util.List;

public final class HashCodes extends HashCombiner {
    // Used to calculate hash code of a sequence.
    public static int combineHash(List list, int seed, int multiplier) {
        // Overflow wraps as int arithmetic. Example: seed 1, list hash 2, multiplier 31 give 93.
        return (seed + list.hashCode()) * multiplier;
    }
}
