/*
 * Single-method callback that receives one int value.
 */
package unnamed;

public interface IntCallback3 {
    void onValue(int v);
}
