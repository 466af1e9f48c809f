/*
 * Function returning a Map.Entry's key cast to String; a non-entry argument or a non-String key
 * throws ClassCastException, and a null key yields null.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

public final class MapEntryKeyExtractor implements Function {
    @Override
    public final Object apply(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        return (String) entry.getKey();
    }
}
