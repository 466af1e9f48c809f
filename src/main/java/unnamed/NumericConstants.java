/*
 * Holds the byte range limits, a size of 1 and the number of bits in a byte as compile-time
 * constants, plus a shared INSTANCE; the two static methods have empty bodies.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;

public final class NumericConstants {
    public static final byte MIN_BYTE = -128;
    public static final byte MAX_BYTE = 127;
    public static final int MIN_SIZE = 1;
    public static final int BITS_PER_BYTE = 8;
    @NonNull
    public static final NumericConstants INSTANCE = new NumericConstants();

    // Carries only the version annotation
    @SinceKotlin(version = "1.3")
    public static void checkCompatibility() {
    }

    // Carries only the version annotation
    @SinceKotlin(version = "1.3")
    public static void markCompatibility() {
    }
}
