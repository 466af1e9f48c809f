/*
 * Receives a file path on success, or an error code and message.
 */
package unnamed;

public interface ResultCallback19 {
    void onSuccess(String filePath);

    void onError(long errorCode, String errorMessage);
}
