/*
 * Two-event callback: implementers receive separate onClose and onFinish notifications.
 */
package unnamed;

public interface CloseCallback {
    void onClose();

    void onFinish();
}
