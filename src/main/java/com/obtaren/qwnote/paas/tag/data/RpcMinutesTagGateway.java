/*
 * Carries out tag operations over two RPC services. Home tags come from the portal service, while
 * single-tag load, add, update and delete go to the tag service. Helper functions in
 * RpcMinutesTagGatewayKt build the request payloads and convert the JSON responses. Each service
 * error becomes a QNError with the reason as its message. Loads fail with code "-4" when no result
 * can be built, while writes ignore the body and report Unit.
 */
package com.obtaren.qwnote.paas.tag.data;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.idl.PortalMinutesI;
import com.obtaren.qwnote.paas.tag.MinutesTagDetail;
import com.obtaren.qwnote.paas.tag.MinutesTagDraft;
import com.obtaren.qwnote.paas.tag.MinutesTagPage;
import com.obtaren.qwnote.paas.tag.rpc.service.MinutesTagI;
import com.obtaren.qwnote.rpc.LiteRPC;


import org.json.JSONObject;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public final class RpcMinutesTagGateway implements MinutesTagGateway {
    @Deprecated
    public static final String PROTOCOL_ERROR_CODE = "-4";
    @Deprecated
    public static final String EMPTY_HOME_TAG_RESPONSE_MESSAGE = "home tag rpc response is empty";
    @Deprecated
    public static final String EMPTY_TAG_DETAIL_RESPONSE_MESSAGE = "tag detail rpc response is empty";

    private final PortalMinutesI portalMinutesService;
    private final MinutesTagI minutesTagService;

    /**
     * Both services come from the shared LiteRPC instance; the other constructor takes them
     * directly.
     */
    public RpcMinutesTagGateway() {
        this(
                LiteRPC.Companion.getInstance().getService(PortalMinutesI.class),
                LiteRPC.Companion.getInstance().getService(MinutesTagI.class)
        );
    }

    public RpcMinutesTagGateway(@NonNull PortalMinutesI portalMinutesService, @NonNull MinutesTagI minutesTagService) {
        this.portalMinutesService = portalMinutesService;
        this.minutesTagService = minutesTagService;
    }

    @Override
    public void loadHomeTags(@NonNull final QNCallback<MinutesTagPage> callback) {
        // The home tab list is requested with an empty parameter map.
        portalMinutesService.getHomeTabList(kotlin.collections.MapsKt.emptyMap(), new RequestCallback<JSONObject>() {
            @Override
            public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable e) {
                // The Throwable is dropped here, so only code and reason reach the caller.
                callback.onException(new QNError(code, reason, reason));
            }

            @Override
            public void onLoadSuccess(@Nullable JSONObject output) {
                // result stays null when the body is null, and the check below also covers a null
                // conversion result, so onSuccess never receives null.
                MinutesTagPage result = output != null ? RpcMinutesTagGatewayKt.toMinutesTagPage(output) : null;
                if (result == null) {
                    callback.onException(new QNError(PROTOCOL_ERROR_CODE, EMPTY_HOME_TAG_RESPONSE_MESSAGE));
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void loadTag(@NonNull final String tagId, @NonNull final QNCallback<MinutesTagDetail> callback) {
        // A helper wraps the tag id into the request payload, and the same helper builds the
        // delete payload.
        minutesTagService.getTag(RpcMinutesTagGatewayKt.tagIdPayload(tagId), new RequestCallback<JSONObject>() {
            @Override
            public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable e) {
                callback.onException(new QNError(code, reason, reason));
            }

            @Override
            public void onLoadSuccess(@Nullable JSONObject output) {
                // The requested tagId is passed to the conversion along with the body; a null body
                // or null result fails with code "-4" and the detail message.
                MinutesTagDetail result = output != null ? RpcMinutesTagGatewayKt.toMinutesTagDetail(output, tagId) : null;
                if (result == null) {
                    callback.onException(new QNError(PROTOCOL_ERROR_CODE, EMPTY_TAG_DETAIL_RESPONSE_MESSAGE));
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void addTag(@NonNull MinutesTagDraft draft, @NonNull QNCallback<Unit> callback) {
        // Add and update turn the draft into a payload, and update also carries the id of the tag
        // being changed.
        minutesTagService.addTag(RpcMinutesTagGatewayKt.addTagPayload(draft), unitHandler(callback));
    }

    @Override
    public void updateTag(@NonNull String tagId, @NonNull MinutesTagDraft draft, @NonNull QNCallback<Unit> callback) {
        minutesTagService.updateTag(RpcMinutesTagGatewayKt.updateTagPayload(tagId, draft), unitHandler(callback));
    }

    @Override
    public void deleteTag(@NonNull String tagId, @NonNull QNCallback<Unit> callback) {
        minutesTagService.deleteTag(RpcMinutesTagGatewayKt.tagIdPayload(tagId), unitHandler(callback));
    }

    /**
     * Shared by add, update and delete. The response body is ignored, even when null, and success
     * is always reported as Unit.INSTANCE.
     */
    private RequestCallback<JSONObject> unitHandler(@NonNull final QNCallback<Unit> callback) {
        return new RequestCallback<JSONObject>() {
            @Override
            public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable e) {
                // Errors are converted the same way as in the load calls.
                callback.onException(new QNError(code, reason, reason));
            }

            @Override
            public void onLoadSuccess(@Nullable JSONObject output) {
                callback.onSuccess(Unit.INSTANCE);
            }
        };
    }
}
