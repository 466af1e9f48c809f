package unnamed;

/**
 * {@link OrientationListener2} is for listening to orientation changes.
 */
public interface OrientationListener2 {

    /**
     * Start listening to orientation changes.
     */
    void start();

    /**
     * Stop listening to orientation changes.
     */
    void stop();

    /**
     * On rotation change.
     *
     * @param rotation The changed rotation.
     */
    void onRotationChange(int rotation);

}
