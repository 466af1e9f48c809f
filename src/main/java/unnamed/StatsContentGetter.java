/*
 * Function returning the content field of its StatsContent2 argument; other argument types throw
 * ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class StatsContentGetter
    implements Function {
    public StatsContentGetter() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((StatsContent2) obj).content;
    }

    public StatsContentGetter(int i) {
    }
}
