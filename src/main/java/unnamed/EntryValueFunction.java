/*
 * Maps a Map.Entry to its value cast to Integer; any other value type throws ClassCastException.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

public final class EntryValueFunction implements Function {
    public EntryValueFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return (Integer) ((Map.Entry) obj).getValue();
    }

    public EntryValueFunction(int i) {
    }
}
