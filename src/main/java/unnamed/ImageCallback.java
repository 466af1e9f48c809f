package unnamed;

/**
 * Result of an image operation: the value on success, a code and reason on failure, and progress
 * (0 to 100) while it runs.
 */
public interface ImageCallback<T> {

    void onSuccess(T result);

    void onException(String code, String reason);

    void onProgress(T result, int progress);
}
