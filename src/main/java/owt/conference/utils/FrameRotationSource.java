package owt.conference.utils;

/**
 * Provides the current rotation and notifies listeners when it changes.
 */
public interface FrameRotationSource {

    int getRotation();

    void addRotationListener(RotationListener rotationListener);

    void removeRotationListener(RotationListener rotationListener);

    void start();

    void stop();

    /**
     * Receives the new rotation each time the source reports a change.
     */
    interface RotationListener {
        void onRotationChange(int newRotation);
    }
}
