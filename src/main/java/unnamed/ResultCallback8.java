/*
 * Callback for errors with two strings, messages and completion.
 */
package unnamed;

public interface ResultCallback8 {
    void onError(String str, String str2);
    void onMessage(String str);
    void onDone();
}
