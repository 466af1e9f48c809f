/*
 * Reports a gateway call's outcome: a typed success value or an error code and message.
 */
package com.obtaren.qwnote.paas.offline;

import android.annotation.NonNull;

public interface OfflineGatewayCallback<T> {
    void onFailure(@NonNull String str, @NonNull String str2);

    void onSuccess(T t);
}
