package unnamed;

/**
 * Allocation sizes of binding records: adds the bytes of a number of one-byte booleans (the
 * converter argument is the boolean converter) to the size of the other fields.
 */
public final class FfiSizes {

    private FfiSizes() {
    }

    public static long add(Object booleanConverter, long size, long booleanCount) {
        return size + booleanCount;
    }
}
