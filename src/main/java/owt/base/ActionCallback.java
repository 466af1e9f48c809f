package owt.base;

/**
 * Result of an asynchronous OWT action: exactly one of the two methods is called.
 */
public interface ActionCallback<T> {

    void onSuccess(T result);

    void onFailure(OwtError error);
}
