/*
 * Single-method check: isAllowed tells whether a given int passes.
 */
package unnamed;

public interface IntFilter2 {
    boolean isAllowed(int i);
}
