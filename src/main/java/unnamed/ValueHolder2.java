/*
 * Declares one method, getCode, returning an integer code to callers.
 */
package unnamed;

public interface ValueHolder2 {
    int getCode();
}
