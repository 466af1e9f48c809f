/*
 * Receives plain-text messages split into text, warning and error calls.
 */
package unnamed;

public interface StringEventListener {
    void onText(String text);
    void onWarning(String warning);
    void onError(String error);
}
