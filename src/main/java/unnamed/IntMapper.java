/*
 * Maps a value of type T to a primitive int without boxing.
 */
package unnamed;

public interface IntMapper<T> {
    int mapToInt(T value);
}
