/*
 * Converts a decoded upload-URL result into a ClientLogUploadAuthorization and replaces each null
 * field, so the authorization never carries a null.
 */
package com.obtaren.qwnote.rpc.clientlog;

import com.obtaren.qwnote.rpc.clientlog.idl.ApplyUploadUrlResultModel;

public final class ClientLogUploadTransportKt {
    // Missing fields fall back to empty strings and a zero expiry.
    static final ClientLogUploadAuthorization toAuthorization(ApplyUploadUrlResultModel model) {
        // No trimming or checking is done here, so a value that is present but blank passes
        // through unchanged.
        String endpoint = model.endpoint;
        if (endpoint == null) {
            endpoint = "";
        }

        String bucket = model.bucket;
        if (bucket == null) {
            bucket = "";
        }

        String objectKey = model.objectKey;
        if (objectKey == null) {
            objectKey = "";
        }

        String accessKeyId = model.accessKeyId;
        if (accessKeyId == null) {
            accessKeyId = "";
        }

        String accessKeySecret = model.accessKeySecret;
        if (accessKeySecret == null) {
            accessKeySecret = "";
        }

        String securityToken = model.securityToken;
        if (securityToken == null) {
            securityToken = "";
        }

        Long expiresAtMsValue = model.expiresAtMs;
        // The Long is unboxed only when it is non-null, so a missing expiry yields 0 rather than a
        // NullPointerException.
        long expiresAtMs = expiresAtMsValue != null ? expiresAtMsValue : 0L;
        String logIdValue = model.logId;
        String logId = logIdValue != null ? logIdValue : "";
        // Arguments are passed by position in the model's field order 1 to 8, so swapping two of
        // the strings would still compile.
        return new ClientLogUploadAuthorization(endpoint, bucket, objectKey, accessKeyId, accessKeySecret,
                securityToken, expiresAtMs, logId);
    }
}
