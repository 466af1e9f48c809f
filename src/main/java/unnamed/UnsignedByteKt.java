/*
 * Helpers that turn a byte, int, long or short into a byte, keeping only the low 8 bits.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.ExperimentalUnsignedTypes;

public final class UnsignedByteKt {
    @InlineOnlyFunction
    @WasExperimentalWith(markerClass = ExperimentalUnsignedTypes.class)
    @SinceKotlin(version = "1.5")

    public static final byte ubyteOf(byte b) {
        // Returns the byte unchanged.
        return b;
    }

    @InlineOnlyFunction
    @WasExperimentalWith(markerClass = ExperimentalUnsignedTypes.class)
    @SinceKotlin(version = "1.5")

    public static final byte ubyteFromInt(int i) {
        // Keeps the low 8 bits: 300 (0x12C) gives 0x2C, which is 44, and 255 gives the byte -1.
        return (byte) i;
    }

    @InlineOnlyFunction
    @WasExperimentalWith(markerClass = ExperimentalUnsignedTypes.class)
    @SinceKotlin(version = "1.5")

    public static final byte ubyteFromLong(long j) {
        // Narrows to int first and then to byte, so the result is still the low 8 bits of the
        // long.
        return (byte) ((int) j);
    }

    @InlineOnlyFunction
    @WasExperimentalWith(markerClass = ExperimentalUnsignedTypes.class)
    @SinceKotlin(version = "1.5")

    public static final byte ubyteFromShort(short s) {
        // Keeps the low 8 bits of the short, the same way as the int version.
        return (byte) s;
    }
}
