package unnamed;

/**
 * Outcome of an asynchronous call: onSuccess with the value, onException with an error code and
 * reason, and onProgress with partial data and a progress value on the way.
 */
public interface ResultCallback15<T> {
    void onSuccess(T result);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
