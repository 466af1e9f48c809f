package com.obtaren.qwnote.paas.offline;

import unnamed.NonNull3;

/**
 * Asynchronous server calls for one offline minutes job. Each method returns nothing and reports
 * its outcome through the given callback.
 */
public interface OfflineMinutesGateway {
    void createUpload(@NonNull3 OfflineMinutesRequest request,
                      @NonNull3 String attachmentKey,
                      @NonNull3 String commandId,
                      @NonNull3 OfflineGatewayCallback<OfflineUploadAuthorization> callback);

    void createMinutes(@NonNull3 String videoId,
                       @NonNull3 OfflineMinutesRequest request,
                       @NonNull3 String attachmentKey,
                       @NonNull3 OfflineGatewayCallback<OfflineMinutesReceipt> callback);

    void queryMinutes(@NonNull3 String uuid,
                      @NonNull3 OfflineGatewayCallback<OfflineMinutesQueryResult> callback);
}
