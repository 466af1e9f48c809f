/*
 * A Kotlin one-argument function whose invoke casts its argument to Character and returns
 * kotlin.time.g.f's result for it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CharMapper implements Function1 {
    public CharMapper() {
    }

    @Override
    public final Object invoke(Object o) {
        return kotlin.time.g.f((Character) o);
    }

    public CharMapper(int unused) {
    }
}
