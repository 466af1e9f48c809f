/*
 * Receives pan changes as two floats and zoom changes as a scale plus a center x value.
 */
package unnamed;

public interface FloatPairListener {
    void onPanChanged(float panX, float panY);

    void onZoomChanged(float scale, float zoomCenterX);
}
