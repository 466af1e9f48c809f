/*
 * Callback interface receiving a tag and a message when an exception is reported.
 */
package unnamed;

public interface ExceptionListener {
    void onException(String tag, String message);
}
