/*
 * Untyped Function that maps a Map.Entry to its key; any other argument fails the cast.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

public final class EntryKeyFunction implements Function {
    public EntryKeyFunction() {}

    @Override
    public final Object apply(Object m) {
        return ((Map.Entry) m).getKey();
    }

    public EntryKeyFunction(int i) {}
}
