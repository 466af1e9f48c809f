package unnamed;

/**
 * Told about the stages of an app launch: it begins, the home screen shows, the launch
 * finishes, and the app becomes idle afterwards.
 */
public interface LaunchStatusListener {

    void onLaunchBegin();

    void onHomeShow();

    void onLaunchFinish();

    void onIdle();
}
