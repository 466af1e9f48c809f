package unnamed;

/**
 * Outcome of an asynchronous conference call: onSuccess with the value, or onFail with the error.
 */
public interface ResultCallback6<T> {
    void onSuccess(T result);

    void onFail(ApiError error);
}
