/*
 * Single-method callback that receives a string key and a boolean value.
 */
package unnamed;

public interface FlagHandler {
    void setFlag(String str, boolean enabled);
}
