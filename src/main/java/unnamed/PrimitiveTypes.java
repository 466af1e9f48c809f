/*
 * Pairs each of the nine primitive classes, void included, with its wrapper in two read-only maps,
 * one per direction. isPrimitive and isBoxed test the keys, and wrap and unwrap swap a class for
 * its partner or return it unchanged.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PrimitiveTypes {

    public static final Map<Class<?>, Class<?>> primitiveToBoxed;
    public static final Map<Class<?>, Class<?>> boxedToPrimitive;

    static {
        // Sixteen buckets at the default 0.75 load factor hold 12 entries, so nine pairs fit
        // without a resize.
        Map<Class<?>, Class<?>> m = new HashMap<>(16);
        Map<Class<?>, Class<?>> u = new HashMap<>(16);

        registerPair(m, u, Boolean.TYPE, Boolean.class);
        registerPair(m, u, Byte.TYPE, Byte.class);
        registerPair(m, u, Character.TYPE, Character.class);
        registerPair(m, u, Double.TYPE, Double.class);
        registerPair(m, u, Float.TYPE, Float.class);
        registerPair(m, u, Integer.TYPE, Integer.class);
        registerPair(m, u, Long.TYPE, Long.class);
        registerPair(m, u, Short.TYPE, Short.class);
        registerPair(m, u, Void.TYPE, Void.class);

        // The HashMaps stay local to this block, so the published views cannot change after class
        // initialization.
        primitiveToBoxed = Collections.unmodifiableMap(m);
        boxedToPrimitive = Collections.unmodifiableMap(u);
    }

    public static void registerPair(Map<Class<?>, Class<?>> forward,
                                    Map<Class<?>, Class<?>> reverse,
                                    Class<?> prim, Class<?> boxed) {
        forward.put(prim, boxed);
        reverse.put(boxed, prim);
    }

    public static boolean isPrimitive(Type type) {
        // Only Class keys exist, so any non-Class Type answers false.
        return primitiveToBoxed.containsKey(type);
    }

    public static boolean isBoxed(Type type) {
        return boxedToPrimitive.containsKey(type);
    }

    public static <T> Class<T> unwrap(Class<T> type) {
        Class<T> prim = (Class<T>) boxedToPrimitive.get(type);
        // Integer.class gives int.class; String.class, having no entry, comes back unchanged.
        return prim != null ? prim : type;
    }

    public static <T> Class<T> wrap(Class<T> type) {
        Class<T> boxed = (Class<T>) primitiveToBoxed.get(type);
        return boxed != null ? boxed : type;
    }
}
