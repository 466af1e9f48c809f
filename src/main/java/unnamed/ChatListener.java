/*
 * Listener holding a Callback3 for message and error strings, plus a readiness notification.
 */
package unnamed;

public interface ChatListener {
    public void setCallback(Callback3 callback);

    public void onReady();

    public static interface Callback3 {
        public void onMessage(String message);

        public void onError(String error);
    }
}
