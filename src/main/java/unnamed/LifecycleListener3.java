/*
 * Receives start, stop, pause and resume lifecycle callbacks.
 */
package unnamed;

public interface LifecycleListener3 {
    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
