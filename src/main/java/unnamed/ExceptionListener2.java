/*
 * Listener told of an exception by function name and message text.
 */
package unnamed;

public interface ExceptionListener2 {
    void onException(String funName, String message);
}
