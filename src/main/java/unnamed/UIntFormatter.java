package unnamed;

public final class UIntFormatter {
    /**
     * Appends n read as an unsigned 32-bit value (as UInt's toString gives it) and then c. The
     * returned string also includes any text the builder already held.
     */
    public static String formatUInt(int n, StringBuilder stringBuilder, char c) {
        stringBuilder.append(Integer.toUnsignedString(n));
        stringBuilder.append(c);
        return stringBuilder.toString();
    }
}
