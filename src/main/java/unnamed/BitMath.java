package unnamed;

/** Shift of byte i when a number is laid out big-endian over count bytes of the given bit width. */
public final class BitMath {

    private BitMath() {
    }

    /** (count - offset - index) * width: the first byte takes the highest shift. */
    public static int byteShift(int count, int offset, int index, int width) {
        return (count - offset - index) * width;
    }

    public static int shiftAmount(int count, int offset, int index, int width) {
        return byteShift(count, offset, index, width);
    }
}
