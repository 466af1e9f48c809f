/*
 * Holds a shared placeholder Object and an empty static method that carries only annotations.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;
import kotlin.d;

public final class LegacyStubs {
    @NonNull
    @ExposedField
    public static final Object placeholder = new Object();

    @d
    @InternalApi3
    @SinceKotlin(version = "2.4")
    public static void stub() {}
}
