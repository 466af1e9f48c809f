package unnamed;

/**
 * Told whether the input panel's text can be sent now (the send button is enabled). Panels call
 * it under the names onSendStatusChanged and onInputStateChanged; both reach
 * {@link #onSendEnableChanged(boolean)}.
 */
public interface InputStateListener {

    void onSendEnableChanged(boolean enable);

    default void onSendStatusChanged(boolean enable) {
        onSendEnableChanged(enable);
    }

    default void onInputStateChanged(boolean enable) {
        onSendEnableChanged(enable);
    }
}
