package unnamed;

/**
 * Told by the input panel whether its content can be sent (text or picked media).
 */
public interface InputCheckCallback {

    void onCheckChanged(boolean canSend);
}
