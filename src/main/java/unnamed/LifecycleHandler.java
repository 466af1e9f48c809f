/*
 * Callback interface for three lifecycle moments: start, resume and destroy.
 */
package unnamed;

public interface LifecycleHandler {
    void onDestroy();

    void onResume();

    void onStart();
}
