/*
 * Renames a device's realtime file through DeviceFileIService. updateTitle checks the request,
 * then queryFilePage walks the device's file list page by page from cursor "0", using matches to
 * find the entry whose deviceId and "fid" attribute equal the request's. A hit goes to updateFile,
 * which sends the new name together with the listed file's metadata. A miss follows nextCursor
 * while hasMore is true and the cursor is new, with earlier cursors kept in a set passed down each
 * call. Failures arrive as QNError, where codeOr and messageOr prefer the server's code and reason
 * over fixed fallbacks.
 */
package com.obtaren.qwnote.dinger.realtime;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.selrovel.idl.service.ResultError;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.client.DeviceFileIService;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileListRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileListResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.UpdateFileRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.UpdateFileResultModel;
import com.obtaren.qwnote.rpc.LiteRPC;
import com.obtaren.qwnote.rpc.RpcHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import unnamed.ConnectAddressProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public final class RpcDingerRealtimeFileTitleGateway implements DingerRealtimeFileTitleGateway {
    @NonNull
    private static final Companion Companion = new Companion(null);

    /**
     * Sent as pageSize on every list query, so a file beyond the first 100 entries is found only
     * by following cursors.
     */
    @Deprecated
    public static final int FILE_LIST_PAGE_SIZE = 100;

    @NonNull
    @Deprecated
    public static final String ERROR_QUERY_FILE = "dinger_realtime_query_file_failed";

    @NonNull
    @Deprecated
    public static final String ERROR_UPDATE_FILE = "dinger_realtime_update_file_failed";

    @NonNull
    @Deprecated
    public static final String ERROR_FILE_NOT_FOUND = "dinger_realtime_file_not_found";

    @NonNull
    @Deprecated
    public static final String ERROR_INVALID_RESPONSE = "dinger_realtime_invalid_file_response";

    @NonNull
    @Deprecated
    public static final String ERROR_INVALID_REQUEST = "dinger_realtime_invalid_file_title_request";

    @NonNull
    @Deprecated
    public static final String INITIAL_CURSOR = "0";

    @NonNull
    @Deprecated
    public static final String ATTRIBUTE_FID = "fid";

    @NonNull
    private final DeviceFileIService service;

    /**
     * When the lowest mask bit is set, the given service is ignored and the shared LiteRPC
     * instance's DeviceFileIService is used; the no-argument constructor passes mask 1 and null.
     */
    public /* synthetic */ RpcDingerRealtimeFileTitleGateway(DeviceFileIService deviceFileIService, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? LiteRPC.Companion.getInstance().getService(DeviceFileIService.class) : deviceFileIService);
    }

    @Override
    public void updateTitle(@NonNull final DingerRealtimeFileTitleRequest request, @NonNull final QNCallback<Unit> callback) {
        // getClass throws NullPointerException on a null request or callback, before any
        // validation runs.
        request.getClass();
        callback.getClass();
        // Rejects a negative accountType, a blank accountId or fileName, and a non-positive
        // deviceId or fid; for example, fid 0 fails here and no RPC is made.
        if (request.getAccountType() < 0 || StringsKt.isBlank(request.getAccountId()) || request.getDeviceId() <= 0 || request.getFid() <= 0 || StringsKt.isBlank(request.getFileName())) {
            callback.onException(new QNError(ERROR_INVALID_REQUEST, "realtime file title request is invalid"));
        } else {
            queryFilePage(request, "0", EmptySet.INSTANCE, callback);
        }
    }

    /**
     * Fetches one page for cursor, then does one of three things: updates the first matching file,
     * requests the next page, or reports not found. visitedCursors holds the earlier cursors but
     * not the current one, which is added only when moving on.
     */
    final void queryFilePage(final DingerRealtimeFileTitleRequest request, final String cursor, final Set<String> visitedCursors, final QNCallback<Unit> callback) {
        QueryFileListRequestModel model = new QueryFileListRequestModel();
        model.accountType = request.getAccountType();
        model.accountId = request.getAccountId();
        model.requestId = RpcHelper.buildRequestId();
        model.pageSize = FILE_LIST_PAGE_SIZE;
        model.cursor = cursor;
        model.deviceId = request.getDeviceId();
        this.service.queryFileList(model, new RequestCallback<QueryFileListResultModel>() {
            @Override // com.alibaba.android.dingtalkbase.rpc.RequestCallback
            public void onException(@NonNull String code, @NonNull String error, @Nullable Throwable throwable) {
                // The raw code and message are wrapped in a ResultError. Null or blank parts are
                // then replaced with the query-failed code, and the message first tries the
                // throwable's message.
                ResultError resultError = ConnectAddressProvider.toResultError(code, error, code, error);
                callback.onException(new QNError(RpcDingerRealtimeFileTitleGateway.this.codeOr(resultError, "dinger_realtime_query_file_failed"), RpcDingerRealtimeFileTitleGateway.this.messageOr(resultError, throwable, "dinger_realtime_query_file_failed")));
            }

            @Override // com.alibaba.android.dingtalkbase.rpc.RequestCallback
            public void onLoadSuccess(@Nullable QueryFileListResultModel result) {
                Object next;
                // A null response is reported as invalid rather than treated as an empty page, so
                // paging stops.
                if (result == null) {
                    callback.onException(new QNError("dinger_realtime_invalid_file_response", "queryFileList response is invalid"));
                    return;
                }
                Iterable iterable = result.fileList;
                // A null fileList counts as empty, so the page has no match and control falls
                // through to the cursor check.
                if (iterable == null) {
                    iterable = EmptyList.INSTANCE;
                }
                RpcDingerRealtimeFileTitleGateway rpcDingerRealtimeFileTitleGateway = RpcDingerRealtimeFileTitleGateway.this;
                Iterator iterator2 = iterable.iterator();
                // Linear search for the first matching file; next ends as null when none matches,
                // and later duplicates on the page are ignored.
                while (true) {
                    if (!iterator2.hasNext()) {
                        next = null;
                        break;
                    } else {
                        next = iterator2.next();
                        if (rpcDingerRealtimeFileTitleGateway.matches((FileDTO) next, request)) {
                            break;
                        }
                    }
                }
                FileDTO fileDTO = (FileDTO) next;
                if (fileDTO != null) {
                    RpcDingerRealtimeFileTitleGateway.this.updateFile(fileDTO, request, callback);
                    return;
                }
                // A missing nextCursor becomes an empty string, which the blank check below treats
                // as no further page.
                String str = result.nextCursor;
                if (str == null) {
                    str = "";
                }
                // Moves on only when hasMore is exactly true (null counts as false) and the next
                // cursor is non-blank, differs from this one and was not seen before. Example:
                // pages "0", then "a", then "0" again; at "a" the set is {"0"}, so the returned
                // "0" ends the walk with not found.
                if (Intrinsics.areEqual(result.hasMore, Boolean.TRUE) && !StringsKt.isBlank(str) && !str.equals(cursor) && !visitedCursors.contains(str)) {
                    RpcDingerRealtimeFileTitleGateway.this.queryFilePage(request, str, SetsKt.plus(visitedCursors, cursor), callback);
                    return;
                }
                callback.onException(new QNError("dinger_realtime_file_not_found", "realtime file is not available"));
            }
        });
    }

    /**
     * True only when the file's deviceId equals the request's and its "fid" attribute parses as a
     * long equal to the request's fid. For example, {"fid":"42"} matches fid 42, while "abc" or a
     * missing key gives null and fails.
     */
    final boolean matches(FileDTO file, DingerRealtimeFileTitleRequest request) {
        Long fid;
        String str;
        Long deviceId = file.deviceId;
        if (deviceId == null || deviceId.longValue() != request.getDeviceId()) {
            return false;
        }
        Map<String, String> map = file.attributes;
        return (map == null || (str = map.get("fid")) == null || (fid = StringsKt.toLongOrNull(str)) == null || fid.longValue() != request.getFid()) ? false : true;
    }

    final void updateFile(FileDTO file, DingerRealtimeFileTitleRequest request, final QNCallback<Unit> callback) {
        String str = file.fileId;
        if (str == null) {
            str = "";
        }
        // A blank or missing fileId is reported as an invalid response, and no update call is
        // made.
        if (StringsKt.isBlank(str)) {
            callback.onException(new QNError("dinger_realtime_invalid_file_response", "realtime fileId is empty"));
            return;
        }
        UpdateFileRequestModel model = new UpdateFileRequestModel();
        // Account type and id come from the listed file when usable (non-null and non-negative, or
        // non-blank); otherwise they fall back to the request's values.
        model.accountType = file.accountType != null && file.accountType.intValue() >= 0 ? file.accountType : request.getAccountType();
        model.accountId = file.accountId != null && !StringsKt.isBlank(file.accountId) ? file.accountId : request.getAccountId();
        model.fileId = str;
        // Only the name comes from the request; the hash, group, space, dentry, source and
        // duration are copied from the listed file.
        model.fileName = request.getFileName();
        model.md5 = file.md5;
        model.requestId = RpcHelper.buildRequestId();
        model.groupId = file.groupId;
        model.spaceId = file.spaceId;
        model.dentryUuid = file.dentryUuid;
        model.source = file.source;
        model.duration = file.duration;
        this.service.updateFile(model, new RequestCallback<UpdateFileResultModel>() {
            @Override // com.alibaba.android.dingtalkbase.rpc.RequestCallback
            public void onException(@NonNull String errorCode, @NonNull String reason, @Nullable Throwable throwable) {
                ResultError resultError = ConnectAddressProvider.toResultError(errorCode, reason, errorCode, reason);
                callback.onException(new QNError(RpcDingerRealtimeFileTitleGateway.this.codeOr(resultError, "dinger_realtime_update_file_failed"), RpcDingerRealtimeFileTitleGateway.this.messageOr(resultError, throwable, "dinger_realtime_update_file_failed")));
            }

            @Override // com.alibaba.android.dingtalkbase.rpc.RequestCallback
            public void onLoadSuccess(@Nullable UpdateFileResultModel result) {
                // Success is reported whatever the result body holds, including null.
                callback.onSuccess(Unit.INSTANCE);
            }
        });
    }

    /**
     * Returns the ResultError's code when it is present and non-blank, else fallback; a null error
     * or a code of "  " both yield fallback.
     */
    final String codeOr(ResultError resultError, String fallback) {
        if (resultError != null) {
            String str2 = resultError.code;
            if (str2 != null) {
                String str3 = StringsKt.isBlank(str2) ? null : str2;
                if (str3 != null) {
                    return str3;
                }
            }
        }
        return fallback;
    }

    /**
     * Picks the first non-blank value among the error's reason, the throwable's message and
     * fallback; a blank reason with the message "timeout" yields "timeout".
     */
    final String messageOr(ResultError resultError, Throwable th, String fallback) {
        String str;
        String message;
        String str2 = null;
        if (resultError != null) {
            String str3 = resultError.reason;
            if (str3 != null) {
                str = StringsKt.isBlank(str3) ? null : str3;
                if (str != null) {
                    return str;
                }
            }
        }
        if (th != null && (message = th.getMessage()) != null && !StringsKt.isBlank(message)) {
            str2 = message;
        }
        return str2 == null ? fallback : str2;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public RpcDingerRealtimeFileTitleGateway() {
        this(null, 1, null);
    }

    public RpcDingerRealtimeFileTitleGateway(@NonNull DeviceFileIService service) {
        service.getClass();
        this.service = service;
    }
}
