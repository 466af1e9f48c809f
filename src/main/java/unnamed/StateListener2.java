/*
 * Single-method callback that receives an EncodeControl and a boolean value.
 */
package unnamed;

public interface StateListener2 {
    void notifyChanged(EncodeControl encodeControl, boolean value);
}
