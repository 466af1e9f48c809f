/*
 * Delivers either a typed result or an error code with a message.
 */
package unnamed;

public interface Callback3<T> {
    void onException(String code, String message);

    void onSuccess(T result);
}
