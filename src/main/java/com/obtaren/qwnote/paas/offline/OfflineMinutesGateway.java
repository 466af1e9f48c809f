/*
 * Declares an asynchronous offline minutes backend with three calls, each reporting through a
 * typed callback. The video id in an upload authorization feeds createMinutes, and a uuid looks up
 * the minutes with queryMinutes.
 */
package com.obtaren.qwnote.paas.offline;

import android.annotation.NonNull;

public interface OfflineMinutesGateway {
    void createUpload(@NonNull OfflineMinutesRequest request,
                      @NonNull String attachmentKey,
                      @NonNull String commandId,
                      @NonNull OfflineGatewayCallback<OfflineUploadAuthorization> callback);

    void createMinutes(@NonNull String videoId,
                       @NonNull OfflineMinutesRequest request,
                       @NonNull String attachmentKey,
                       @NonNull OfflineGatewayCallback<OfflineMinutesReceipt> callback);

    void queryMinutes(@NonNull String uuid,
                      @NonNull OfflineGatewayCallback<OfflineMinutesQueryResult> callback);
}
