/*
 * Listener that exposes an enabled flag, rotation, transform matrix and nanosecond timestamp.
 */
package unnamed;

public interface SurfaceTransformSource extends BaseListener {
    boolean isEnabled();

    int getRotationDegrees();

    float[] getTransformMatrix();

    long getTimestampNanos();
}
