/*
 * Callback taking message, warning, status and failure texts separately.
 */
package unnamed;

public interface MessageListener4 {
    void onMessage(String message);
    void onWarning(String warning);
    void onStatus(String status);
    void onFailure(String error);
}
