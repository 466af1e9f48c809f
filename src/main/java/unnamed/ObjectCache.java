/*
 * Declares a cache of objects looked up by an int and a class, with put, clear and trimming to a
 * given size.
 */
package unnamed;

public interface ObjectCache {
    public static final int BUFFER_SIZE = 65536;

    void clear();

    <T> T get(int i, Class<T> cls);

    <T> T find(int i, Class<T> cls);

    @Deprecated
    <T> void putLegacy(T t, Class<T> cls);

    <T> void put(T t);

    void trimToSize(int i);
}
