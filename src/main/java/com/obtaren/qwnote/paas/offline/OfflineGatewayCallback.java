package com.obtaren.qwnote.paas.offline;

import unnamed.NonNull3;

public interface OfflineGatewayCallback<T> {
    /**
     * The first argument is an error code such as mock_file_missing, and the second is a readable
     * message.
     */
    void onFailure(@NonNull3 String str, @NonNull3 String str2);

    void onSuccess(T t);
}
