/*
 * Callback interface declaring separate confirm, cancel and dismiss handlers, with no default
 * implementations.
 */
package unnamed;

public interface ActionCallback2 {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
