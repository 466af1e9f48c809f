/*
 * Stateless Function shared through INSTANCE. It casts its argument to Map and returns what b.r0
 * gives for it; a non-null argument that is not a Map throws ClassCastException.
 */
package unnamed;

import java.util.Map;

import java.util.function.Function;
import java8.util.stream.b;

public final class MapToStreamFunction implements Function {
    public static final MapToStreamFunction INSTANCE = new MapToStreamFunction();

    public static Function getInstance() {
        return INSTANCE;
    }

    public MapToStreamFunction() {}

    @Override
    public Object apply(Object obj) {
        return b.r0((Map) obj);
    }
}
