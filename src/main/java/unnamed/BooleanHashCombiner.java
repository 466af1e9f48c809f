package unnamed;

/** Hash code steps of the value classes: folds a boolean field into the hash built so far. */
public class BooleanHashCombiner {

    protected BooleanHashCombiner() {
    }

    /** hash * multiplier + the hash code of the flag. */
    public static int combine(boolean flag, int hash, int multiplier) {
        return hash * multiplier + Boolean.hashCode(flag);
    }

    public static int combineHash(boolean flag, int hash, int multiplier) {
        return combine(flag, hash, multiplier);
    }

    public static int combineHashes(boolean flag, int hash, int multiplier) {
        return combine(flag, hash, multiplier);
    }

    public static int mix(boolean flag, int hash, int multiplier) {
        return combine(flag, hash, multiplier);
    }

    public static int accumulate(boolean flag, int hash, int multiplier) {
        return combine(flag, hash, multiplier);
    }

    public static int step(boolean flag, int hash, int multiplier) {
        return combine(flag, hash, multiplier);
    }

    public static int next(boolean flag, int hash, int multiplier) {
        return combine(flag, hash, multiplier);
    }

    public static int apply(boolean flag, int hash, int multiplier) {
        return combine(flag, hash, multiplier);
    }

    /** Ends a toString: appends the flag and the closing character. */
    public static String appendAndBuild(StringBuilder builder, boolean flag, char end) {
        return builder.append(flag).append(end).toString();
    }
}
