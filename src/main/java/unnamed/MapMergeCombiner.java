package unnamed;

import java.util.Map;

import java8.util.stream.b;

/**
 * Combines two maps into the first one and returns it.
 */
public final class MapMergeCombiner implements TernaryOperator {

    /**
     * The class holds no state, so this one shared instance serves all callers.
     */
    public static final MapMergeCombiner INSTANCE = new MapMergeCombiner(0);

    public MapMergeCombiner() { }

    /**
     * Gets the instance.
     */
    public static TernaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object map1, Object map2) {
        // map1 is passed with map2 to b.V0 and is itself the result.
        Map map = (Map) map1;
        b.V0(map, (Map) map2);
        return map;
    }

    public MapMergeCombiner(int i) { }
}
