/*
 * Carries out the minutes search over the RPC service by turning the service's callback into the
 * app's callback. Service errors become a QNError, a null success body becomes a protocol error,
 * and any other body is passed on as is.
 */
package com.obtaren.qwnote.paas.search.data;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.idl.PortalMinutesI;
import com.obtaren.qwnote.paas.search.idl.SearchA1MinutesReqModel;
import com.obtaren.qwnote.paas.search.idl.SearchA1MinutesRspModel;
import com.obtaren.qwnote.rpc.LiteRPC;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RpcMinutesSearchGateway implements MinutesSearchGateway {
    @Deprecated
    public static final String PROTOCOL_ERROR_CODE = "-4";
    @Deprecated
    public static final String EMPTY_RESPONSE_MESSAGE = "minutes search rpc response is empty";

    private final PortalMinutesI portalMinutesService;

    /**
     * Looks up the service from the shared LiteRPC instance; the other constructor takes it
     * directly.
     */
    public RpcMinutesSearchGateway() {
        this(LiteRPC.Companion.getInstance().getService(PortalMinutesI.class));
    }

    public RpcMinutesSearchGateway(@NonNull PortalMinutesI portalMinutesService) {
        this.portalMinutesService = portalMinutesService;
    }

    @Override
    public void searchA1Minutes(@NonNull SearchA1MinutesReqModel request, @NonNull final QNCallback<SearchA1MinutesRspModel> callback) {
        portalMinutesService.searchA1Minutes(request, new RequestCallback<SearchA1MinutesRspModel>() {
            @Override
            public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable e) {
                // The reason text fills both message arguments, and the Throwable is not passed
                // on, so only code and reason reach the caller.
                callback.onException(new QNError(code, reason, reason));
            }

            @Override
            public void onLoadSuccess(@Nullable SearchA1MinutesRspModel output) {
                // A null body is reported as an error with code "-4" rather than as success, so
                // onSuccess only ever receives a non-null model.
                if (output == null) {
                    callback.onException(new QNError(PROTOCOL_ERROR_CODE, EMPTY_RESPONSE_MESSAGE));
                    return;
                }
                callback.onSuccess(output);
            }
        });
    }

}
