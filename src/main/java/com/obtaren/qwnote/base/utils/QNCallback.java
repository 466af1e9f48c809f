/*
 * Async result contract: onSuccess gets the data, onException gets a non-null QNError.
 */
package com.obtaren.qwnote.base.utils;

import android.annotation.NonNull;

/**
 * 通用的异步回调类
 *
 * @param <T> 成功时返回的数据类型
 */
public interface QNCallback<T> {
    void onSuccess(T data);

    void onException(@NonNull QNError error);
}
