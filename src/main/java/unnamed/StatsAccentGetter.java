/*
 * Function returning the accent field of its StatsContent2 argument; other argument types throw
 * ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class StatsAccentGetter
    implements Function {
    public StatsAccentGetter() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((StatsContent2) obj).accent;
    }

    public StatsAccentGetter(int i) {
    }
}
