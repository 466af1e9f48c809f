package owt.base.ipc;

/**
 * Result of an asynchronous IPC step: the value, or an error code with a message.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFail(int errorCode, String errorMessage);
}
