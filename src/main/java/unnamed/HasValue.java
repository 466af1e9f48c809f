/*
 * Declares a single-method interface exposing an int through getValue.
 */
package unnamed;

public interface HasValue {
    int getValue();
}
