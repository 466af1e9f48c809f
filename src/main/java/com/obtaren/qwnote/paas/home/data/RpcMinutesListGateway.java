/*
 * Implements MinutesListGateway by forwarding each request to a PortalMinutesI RPC service and
 * wrapping the caller's QNCallback in an RPC callback. The three list and query methods share
 * createHandler, whose handler turns a null response into a protocol error. deleteTaskV2 uses its
 * own handler because its Void result is legitimately null. Both handler classes call back into
 * toQnError to build failures.
 */
package com.obtaren.qwnote.paas.home.data;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.home.rpc.model.DeleteMinutesTaskRequest;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListRspModel;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesListByTagReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesRspModel;
import com.obtaren.qwnote.paas.idl.PortalMinutesI;
import com.obtaren.qwnote.rpc.LiteRPC;

import android.annotation.NonNull;
import kotlin.Unit;
public final class RpcMinutesListGateway implements MinutesListGateway {

    @NonNull
    private final PortalMinutesI portalMinutesService;

    /**
     * Gets the service from the LiteRPC singleton each time a gateway is built with no arguments;
     * the other constructor lets any PortalMinutesI be supplied directly.
     */
    public RpcMinutesListGateway() {
        this(LiteRPC.Companion.getInstance().getService(PortalMinutesI.class));
    }

    public RpcMinutesListGateway(@NonNull PortalMinutesI portalMinutesService) {
        this.portalMinutesService = portalMinutesService;
    }

    @Override
    public void fetchMinutesDataList(
        @NonNull FetchMinutesDataListReqModel req,
        @NonNull QNCallback<FetchMinutesDataListRspModel> callback
    ) {
        portalMinutesService.fetchMinutesDataList(req, createHandler(callback));
    }

    @Override
    public void queryCollectedMinutes(
        @NonNull QueryCollectedMinutesReqModel req,
        @NonNull QNCallback<QueryCollectedMinutesRspModel> callback
    ) {
        portalMinutesService.queryCollectedMinutes(req, createHandler(callback));
    }

    @Override
    public void fetchMinutesListByTag(
        @NonNull FetchMinutesListByTagReqModel req,
        @NonNull QNCallback<FetchMinutesDataListRspModel> callback
    ) {
        portalMinutesService.fetchMinutesListByTag(req, createHandler(callback));
    }

    @Override
    public void deleteTaskV2(
        @NonNull DeleteMinutesTaskRequest req,
        @NonNull QNCallback<Unit> callback
    ) {
        // This does not use createHandler, whose null-response check would report every successful
        // delete as an error.
        portalMinutesService.deleteTaskV2(req, new RpcMinutesListGateway$deleteTaskV2$1(callback, this));
    }

    private <T> RequestCallback<T> createHandler(QNCallback<T> callback) {
        return new RpcMinutesListGateway$createHandler$1<>(callback, this);
    }

    /**
     * Package-visible so both handler classes can call it; the reason is passed as both the second
     * and third QNError argument.
     */
    final QNError toQnError(String code, String reason) {
        return new QNError(code, reason, reason);
    }

    /**
     * These are the code and message the shared handler uses when an RPC succeeds with a null
     * body.
     */
    public static final String PROTOCOL_ERROR_CODE = "-4";
    public static final String EMPTY_RESPONSE_MESSAGE = "minutes list rpc response is empty";
}
