/*
 * Adapts a Kotlin one-argument function: each call casts its argument to Character and returns the
 * result of a static helper.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CharDurationFunction implements Function1 {
    public CharDurationFunction() {}

    @Override
    public final Object invoke(Object value) {
        return kotlin.time.g.c((Character) value);
    }

    public CharDurationFunction(int i) {}
}
