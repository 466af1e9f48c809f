/*
 * Holds short constants, namely a minimum of -32768 and a maximum of 32767 made by casting 0x8000
 * and 0x7FFF, a size of 2 bytes or 16 bits, and two empty marker methods.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;

public final class NumericConstants2 {
	public static final short MIN_SHORT = (short) 0x8000;
	public static final short MAX_SHORT = (short) 0x7FFF;

	@SinceKotlin(version = "1.3")
	public static void markStable() {
	}

	@SinceKotlin(version = "1.3")
	public static void markDeprecated() {
	}

	public static final int SHORT_SIZE_BYTES = 2;

	public static final int SHORT_SIZE_BITS = 16;
	@NonNull
	public static final NumericConstants2 INSTANCE = new NumericConstants2(0);

	public NumericConstants2() {
	}

	public NumericConstants2(int i) {
	}
}
