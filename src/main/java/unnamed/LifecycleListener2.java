/*
 * Callbacks for start, stop, and a failure carrying a code and message.
 */
package unnamed;

public interface LifecycleListener2 {
    void onFailure(String code, String message);

    void onStart();

    void onStop();
}
