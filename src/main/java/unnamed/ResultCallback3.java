/*
 * Callback receiving either a string result or a numeric error with message.
 */
package unnamed;

public interface ResultCallback3 {
    void onSuccess(String result);
    void onError(long code, String message);
}
