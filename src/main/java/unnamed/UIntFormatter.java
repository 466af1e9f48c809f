package unnamed;

import kotlin.UInt;

public final class UIntFormatter {
    /**
     * Appends UInt.g0(n) and then c. The returned string also includes any text the builder
     * already held.
     */
    public static String formatUInt(int n, StringBuilder stringBuilder, char c) {
        stringBuilder.append(UInt.g0(n));
        stringBuilder.append(c);
        return stringBuilder.toString();
    }
}
