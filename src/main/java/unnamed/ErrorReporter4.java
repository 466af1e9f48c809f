/*
 * Callback that receives an error as an integer code plus message text.
 */
package unnamed;

public interface ErrorReporter4 {
    void onError(int code, String message);
}
