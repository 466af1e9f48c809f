/*
 * Single-method callback taking two int arguments, so a lambda can implement it.
 */
package unnamed;

public interface OnPositionChangedListener {
    void onPositionChanged(int i, int i2);
}
