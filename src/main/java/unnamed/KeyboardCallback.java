package unnamed;

/**
 * What the rich input panel (BaseRichInputPanel / RichInputPanel) tells its host about the soft
 * keyboard: shown, hidden, a new height, and a focus request that the host may handle.
 */
public interface KeyboardCallback {

    void onKeyboardShow();

    void onKeyboardHide();

    void onKeyboardHeightChange(int keyboardHeight);

    /**
     * @return true when the host handled the focus request
     */
    boolean handleKeyboardFocus(boolean isToggle);
}
