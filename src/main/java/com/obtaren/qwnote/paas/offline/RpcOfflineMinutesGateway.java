/*
 * Implements the offline minutes gateway over two RPC services. A file service authorizes uploads
 * with createUploadVideo and finalizes them with uploadFinish, and a portal detail service looks
 * minutes up by uuid. Each method builds one request, makes one async call and maps the reply onto
 * the caller's callback, calling onSuccess or onFailure once per reply. Transport exceptions go
 * through onRpcFailure. Success replies with missing or blank key fields become failures whose
 * code falls back to offline_rpc_invalid_response. The instance holds only the two final service
 * references.
 */
package com.obtaren.qwnote.paas.offline;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.selrovel.idl.service.ResultError;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailRequestV2;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesTaskDetailModelV2;
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;
import com.obtaren.qwnote.paas.idl.PortalMinutesI;
import com.obtaren.qwnote.paas.offline.rpc.model.UploadFileAuthRequest;
import com.obtaren.qwnote.paas.offline.rpc.model.UploadFileAuthResponse;
import com.obtaren.qwnote.paas.offline.rpc.service.MinutesFileI;
import com.obtaren.qwnote.paas.upload.OssUploadTarget;
import com.obtaren.qwnote.rpc.LiteRPC;
import com.obtaren.qwnote.rpc.auth.idl.MinutesCommonResponseModel;

import java.io.File;

import kotlin.text.StringsKt;

import unnamed.ConnectAddressProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RpcOfflineMinutesGateway implements OfflineMinutesGateway {
    /**
     * Keys into the request options' attribute map: toUploadRequest reads "title" and createUpload
     * reads "scene", both as literals.
     */
    @Deprecated
    @NonNull
    public static final String ATTRIBUTE_SCENE = "scene";
    @Deprecated
    @NonNull
    public static final String ATTRIBUTE_TITLE = "title";
    @Deprecated
    @NonNull
    public static final String ERROR_CREATE_MINUTES = "offline_create_minutes_failed";
    @Deprecated
    @NonNull
    public static final String ERROR_CREATE_UPLOAD = "offline_create_upload_failed";
    /**
     * Used when a success reply lacks its required fields, in createMinutes through this constant
     * and in createUpload as a literal.
     */
    @Deprecated
    @NonNull
    public static final String ERROR_INVALID_RESPONSE = "offline_rpc_invalid_response";
    @Deprecated
    @NonNull
    public static final String ERROR_QUERY_MINUTES = "offline_query_minutes_failed";
    /**
     * Scene value that createMinutes always sets on the uploadFinish request.
     */
    @Deprecated
    @NonNull
    public static final String SCENE_FILE_UPLOAD = "file_upload";
    /**
     * Static holder with no members; its marker constructor only delegates to the private one.
     */
    @NonNull
    private static final Companion Companion = new Companion(null);
    /**
     * Used only by queryMinutes.
     */
    @NonNull
    private final PortalMinutesI detailService;
    /**
     * Serves both createUpload (createUploadVideo) and createMinutes (uploadFinish).
     */
    @NonNull
    private final MinutesFileI fileService;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Stores the services exactly as given, with no null check.
     */
    public RpcOfflineMinutesGateway(@NonNull MinutesFileI minutesFileI, @NonNull PortalMinutesI portalMinutesI) {
        this.fileService = minutesFileI;
        this.detailService = portalMinutesI;
    }

    /**
     * Mask 3 sets bits 1 and 2, so both services come from the shared LiteRPC instance and the
     * null arguments are ignored.
     */
    public RpcOfflineMinutesGateway() {
        this(null, null, 3, null);
    }

    /**
     * Builds the fields that both file-service calls share: title, path, size and a
     * pushMinutesCard flag that is always true.
     */
    private final UploadFileAuthRequest toUploadRequest(OfflineMinutesRequest request) {
        File file = new File(request.getAudioPath());
        UploadFileAuthRequest uploadRequest = new UploadFileAuthRequest();
        String title = request.getOptions().getAttributes().get("title");
        if (title == null) {
            title = "";
        }
        // A missing or blank title, such as "  ", falls back to the file name, so for rec/a.m4a
        // the title becomes a.m4a.
        uploadRequest.title = StringsKt.isBlank(title) ? file.getName() : title;
        uploadRequest.filePath = request.getAudioPath();
        // Size is the file length only when the path names an existing regular file; a missing
        // file or a directory sends null.
        if (!file.isFile()) {
            file = null;
        }
        uploadRequest.size = file != null ? Long.valueOf(file.length()) : null;
        uploadRequest.pushMinutesCard = Boolean.TRUE;
        return uploadRequest;
    }

    /**
     * Finalizes an upload through uploadFinish, sending the given video id with scene file_upload,
     * and takes the reply's context field as the minutes uuid.
     */
    @Override
    public void createMinutes(@NonNull final String videoId, @NonNull OfflineMinutesRequest request, @NonNull String attachmentKey, @NonNull final OfflineGatewayCallback<OfflineMinutesReceipt> callback) {
        // Built afresh here, so title and size reflect the file as it is at the time of this call.
        final UploadFileAuthRequest uploadRequest = toUploadRequest(request);
        uploadRequest.videoId = videoId;
        uploadRequest.scene = "file_upload";
        this.fileService.uploadFinish(uploadRequest, new RequestCallback<MinutesCommonResponseModel>() {

            @Override
            public void onException(@NonNull String errorCode, @NonNull String errorMessage, @Nullable Throwable throwable) {
                // Wraps the transport error so it gets the same code and message fallback as every
                // other gateway call.
                ResultError error = ConnectAddressProvider.createResultError(errorCode, errorMessage, errorCode, errorMessage);
                RpcOfflineMinutesGateway.this.onRpcFailure(callback, error, throwable, "offline_create_minutes_failed");
            }

            @Override
            public void onLoadSuccess(@Nullable MinutesCommonResponseModel responseModel) {
                // Null and blank context are both treated as a missing uuid.
                String minutesUuid = responseModel != null ? responseModel.context : null;
                if (minutesUuid == null) {
                    minutesUuid = "";
                }
                // Error code order: the reply's code, then statusCode as text, then
                // offline_rpc_invalid_response. For example, a blank code with statusCode 500
                // yields "500", and both absent yields the fixed code.
                if (StringsKt.isBlank(minutesUuid)) {
                    String code = responseModel != null ? responseModel.code : null;
                    if (code == null) {
                        code = "";
                    }
                    if (StringsKt.isBlank(code)) {
                        String statusCode = responseModel != null && (responseModel.statusCode) != null ? String.valueOf(responseModel.statusCode) : null;
                        if (statusCode == null) {
                            statusCode = "";
                        }
                        code = statusCode;
                        if (StringsKt.isBlank(code)) {
                            code = RpcOfflineMinutesGateway.ERROR_INVALID_RESPONSE;
                        }
                    }
                    String responseText = responseModel != null ? responseModel.message : null;
                    String message = "";
                    if (responseText != null) {
                        message = responseText;
                    }
                    // A blank or null message is replaced by a fixed description so onFailure
                    // never gets an empty message.
                    if (StringsKt.isBlank(message)) {
                        message = "uploadFinish response has no minutes uuid";
                    }
                    callback.onFailure(code, message);
                    return;
                }
                // The uuid fills both the first and third receipt arguments; the flag is false and
                // the last argument is empty.
                callback.onSuccess(new OfflineMinutesReceipt(minutesUuid, false, minutesUuid, ""));
            }
        });
    }

    /**
     * Requests an upload address and credential for the file. The scene comes from the "scene"
     * attribute and is empty when absent, whereas createMinutes fixes it to file_upload.
     */
    @Override
    public void createUpload(@NonNull OfflineMinutesRequest request, @NonNull String attachmentKey, @NonNull String commandId, @NonNull final OfflineGatewayCallback<OfflineUploadAuthorization> callback) {
        UploadFileAuthRequest uploadRequest = this.toUploadRequest(request);
        String scene = request.getOptions().getAttributes().get("scene");
        uploadRequest.scene = scene != null ? scene : "";
        this.fileService.createUploadVideo(uploadRequest, new RequestCallback<UploadFileAuthResponse>() {

            @Override
            public void onException(@NonNull String errorCode, @NonNull String errorMessage, @Nullable Throwable throwable) {
                ResultError error = ConnectAddressProvider.createResultError(errorCode, errorMessage, errorCode, errorMessage);
                RpcOfflineMinutesGateway.this.onRpcFailure(callback, error, throwable, "offline_create_upload_failed");
            }

            @Override
            public void onLoadSuccess(@Nullable UploadFileAuthResponse response) {
                String videoId = response != null ? response.videoId : null;
                if (videoId == null) {
                    videoId = "";
                }
                String uploadAddress = response != null ? response.uploadAddress : null;
                if (uploadAddress == null) {
                    uploadAddress = "";
                }
                String uploadAuth = response != null ? response.uploadAuth : null;
                if (uploadAuth == null) {
                    uploadAuth = "";
                }
                // All three fields must be non-blank. One blank field, such as an empty uploadAuth
                // next to a valid videoId, fails the whole call.
                boolean isBlankOrEmpty = StringsKt.isBlank(videoId) || StringsKt.isBlank(uploadAddress) || StringsKt.isBlank(uploadAuth);
                if (isBlankOrEmpty) {
                    // Unlike createMinutes, only statusCode supplies the error code here; a code
                    // field on the reply is not consulted.
                    String code = response != null && (response.statusCode) != null ? String.valueOf(response.statusCode) : null;
                    if (code == null) {
                        code = "";
                    }
                    if (StringsKt.isBlank(code)) {
                        code = "offline_rpc_invalid_response";
                    }
                    String message = "";
                    if (response != null && (response.message) != null) {
                        message = response.message;
                    }
                    callback.onFailure(code, StringsKt.isBlank(message) ? "createUploadVideo response is invalid" : message);
                    return;
                }
                // The upload target gets the address and credential with an empty third argument.
                callback.onSuccess(new OfflineUploadAuthorization(videoId, new OssUploadTarget(uploadAddress, uploadAuth, "")));
            }
        });
    }

    /**
     * Fetches minutes detail for the uuid with the detail tab turned off.
     */
    @Override
    public void queryMinutes(@NonNull final String uuid, @NonNull final OfflineGatewayCallback<OfflineMinutesQueryResult> callback) {
        MinutesDetailRequestV2 request = new MinutesDetailRequestV2();
        request.uuid = uuid;
        request.enableMinutesDetailTab = Boolean.FALSE;
        this.detailService.minutesDetailV2(request, new RequestCallback<MinutesTaskDetailModelV2>() {

            @Override
            public void onException(@NonNull String errorCode, @NonNull String errorMessage, @Nullable Throwable throwable) {
                ResultError error = ConnectAddressProvider.createResultError(errorCode, errorMessage, errorCode, errorMessage);
                RpcOfflineMinutesGateway.this.onRpcFailure(callback, error, throwable, "offline_query_minutes_failed");
            }

            @Override
            public void onLoadSuccess(@Nullable MinutesTaskDetailModelV2 detailModel) {
                PortalTaskModel data = detailModel != null ? detailModel.data : null;
                // A reply without data is reported as success with the first argument true and
                // empty strings, not as a failure, so callers must check that flag.
                if (data == null) {
                    callback.onSuccess(new OfflineMinutesQueryResult(true, "", "", "", ""));
                    return;
                }
                String taskUuid = data.uuid;
                String str = "";
                if (taskUuid == null) {
                    taskUuid = "";
                }
                // A blank uuid in data falls back to the queried uuid, so a non-blank input always
                // yields a non-blank result uuid.
                if (StringsKt.isBlank(taskUuid)) {
                    taskUuid = uuid;
                }
                // Only a null shareUrl becomes empty; a blank one is passed through as is.
                if (data.shareUrl != null) {
                    str = data.shareUrl;
                }
                callback.onSuccess(new OfflineMinutesQueryResult(false, taskUuid, str, "", ""));
            }
        });
    }

    // Bits set in mask select the shared LiteRPC service instead of the given argument.
    public RpcOfflineMinutesGateway(MinutesFileI minutesFileI, PortalMinutesI portalMinutesI, int mask, DefaultConstructorMarker marker) {
        // For example, mask 1 fetches only the file service and keeps portalMinutesI as passed,
        // while mask 3 replaces both. The marker argument is ignored.
        this((mask & 1) != 0 ? LiteRPC.Companion.getInstance().getService(MinutesFileI.class) : minutesFileI,
                (mask & 2) != 0 ? LiteRPC.Companion.getInstance().getService(PortalMinutesI.class) : portalMinutesI);
    }

    // Prefers the server's error code and reason, then the exception message, then the fallback.
    final <T> void onRpcFailure(OfflineGatewayCallback<T> callback, ResultError error, Throwable throwable, String fallback) {
        // Blank strings count as absent. For example, a blank code with reason "timeout" yields
        // (fallback, "timeout"), and a null error with throwable message "reset" yields (fallback,
        // "reset"). If all are blank, the fallback serves as both code and message.
        String errorCode;
        String code = error != null ? error.code : null;
        if (code != null && !StringsKt.isBlank(code)) {
            errorCode = code;
        } else {
            errorCode = fallback;
        }
        String errorMessage = error != null ? error.reason : null;
        if (errorMessage == null || StringsKt.isBlank(errorMessage)) {
            errorMessage = null;
        }
        if (errorMessage == null) {
            String throwableMessage = throwable != null ? throwable.getMessage() : null;
            if (throwableMessage == null || StringsKt.isBlank(throwableMessage)) {
                throwableMessage = null;
            }
            if (throwableMessage != null) {
                errorMessage = throwableMessage;
            } else {
                errorMessage = null;
            }
        }
        callback.onFailure(errorCode, errorMessage != null ? errorMessage : fallback);
    }
}
