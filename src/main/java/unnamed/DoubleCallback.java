/*
 * Callback contract that takes one primitive double per call and returns nothing.
 */
package unnamed;

public interface DoubleCallback {
    void accept(double d);
}
