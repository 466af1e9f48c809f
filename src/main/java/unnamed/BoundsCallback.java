/*
 * Callback that receives new bounds as left, top, right and bottom floats.
 */
package unnamed;

public interface BoundsCallback {
    void onBoundsChanged(float left, float top, float right, float bottom);
}
