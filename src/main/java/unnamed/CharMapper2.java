/*
 * Adapts a Kotlin one-argument function: the argument is cast to Character and passed to
 * kotlin.time.g.d.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CharMapper2 implements Function1 {
    public CharMapper2() {}

    @Override
    public final Object invoke(Object origin) {
        return kotlin.time.g.d((Character) origin);
    }

    public CharMapper2(int i) {}
}
