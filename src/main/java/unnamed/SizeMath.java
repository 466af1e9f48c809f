package unnamed;

/**
 * Adds the fixed bytes of a record's flag and fixed-width fields to the size of its other fields.
 * The converter argument names the kind of the fixed fields; the sum does not depend on it.
 */
public final class SizeMath {

    private SizeMath() {
    }

    public static long add(Object converter, long size, long fixedBytes) {
        return size + fixedBytes;
    }
}
