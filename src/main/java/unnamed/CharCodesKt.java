/*
 * Converts a char to its int code by widening, and an int back to a char only after checking that
 * it lies in 0..65535.
 */
package unnamed;

import kotlin.d;

public final class CharCodesKt {
    public static final int toInt(char c) {
        return c;
    }

    @MarkedExperimental(markerClass = d.class)
    @FunctionMarker
    @InlineOnly
    @VersionSince(version = "1.5")
    public static void checkChar(char c) {
    }

    @MarkedExperimental(markerClass = d.class)
    @FunctionMarker
    @VersionSince(version = "1.5")
    public static final char toCharChecked(int code) {
        if (code < 0 || code > 65535) {
            Preconditions2.fail("Invalid Char code: " + code);
            // Reached only if fail returns without throwing.
            return '\0';
        }
        return (char) code;
    }
}
