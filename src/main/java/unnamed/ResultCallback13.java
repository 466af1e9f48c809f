package unnamed;

import android.annotation.Nullable;

/**
 * Every argument of both callbacks may be null, so implementations must check before use.
 */
public interface ResultCallback13<T> {

    /**
     * 表示成功的回调函数。当一个操作成功完成时，这个回调会被执行，接收成功的数据。
     *
     * @param data 成功操作的数据，可以为null.
     */
    void onSuccess(@Nullable T data);

    /**
     * 表示失败的回调函数。当一个操作失败时，这个回调会被执行，接收错误码和错误信息。
     *
     * @param errorCode    错误码，可以为null.
     * @param errorMessage 错误信息，可以为null.
     */
    void onException(@Nullable String errorCode, @Nullable String errorMessage);
}
