/*
 * Single-method interface for anything that yields an int on demand through getAsInt.
 */
package unnamed;

public interface IntProvider {
    int getAsInt();
}
