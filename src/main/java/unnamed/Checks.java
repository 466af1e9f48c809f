/*
 * Static precondition helpers: each check returns normally when its condition holds and otherwise
 * throws an unchecked exception whose type tells the failure apart.
 */
package unnamed;

/** Precondition checks: each throws when its condition fails and returns otherwise. */
public final class Checks {

    /**
     * A private constructor blocks instantiation, since every member is static.
     */
    private Checks() {
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Delegates to Equality.areEqual, so callers get the same null handling the value classes use
     * in equals.
     */
    public static boolean areEqual(Object first, Object second) {
        return Equality.areEqual(first, second);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Returns index if 0 <= index < size. */
    public static int checkIndex(int index, int size) {
        // Example: checkIndex(3, 3) throws because index must be below size, while checkIndex(2,
        // 3) returns 2.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return index;
    }

    /** Checks 0 <= start <= end <= length. */
    public static void checkRange(int start, int end, int length) {
        // Example: checkRange(0, 5, 5) passes, and checkRange(2, 1, 5) throws because end is
        // before start. The exception is an ArrayIndexOutOfBoundsException, a subclass of
        // IndexOutOfBoundsException.
        if (start < 0 || end < start || end > length) {
            throw new ArrayIndexOutOfBoundsException("start " + start + ", end " + end + ", length " + length);
        }
    }
}
