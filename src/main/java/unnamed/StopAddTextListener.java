package unnamed;

/**
 * Takes the text (and its colour) the photo editor's text input commits when it closes
 * (EditTextActionLayout.hideAndSubmit).
 */
public interface StopAddTextListener {

    void onStopAddText(String text, int textColor);
}
