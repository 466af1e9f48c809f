/*
 * Callback contract with seven hooks returning nothing; two receive a screen string.
 */
package unnamed;

public interface LaunchListener {
    void onHomeShow();

    void onIdle();

    void onLaunchBegin();

    void onLaunchFinish();

    void onScreenHidden(String screen);

    void onScreenShown(String screen);

    void onStartup();
}
