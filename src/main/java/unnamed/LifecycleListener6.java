/*
 * Receives start and stop notifications, each as a no-argument callback.
 */
package unnamed;

public interface LifecycleListener6 {

    public void onStart();

    public void onStop();

}
