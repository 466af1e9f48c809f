/*
 * Function that returns the value of a Map.Entry argument; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

public final class MapValueFunction implements Function {
    public MapValueFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((Map.Entry) obj).getValue();
    }

    public MapValueFunction(int ignored) {
    }
}
