/*
 * Wraps the ackDiff, getDiff and getState calls of SyncService, which is obtained through
 * ServiceLocator2. Each method rejects a null SyncInfo through the callback and writes the unit
 * into the SyncInfo. It then wraps the caller's callback in an RPCRequestHandler that converts the
 * reply, logs a trace event with the handler's mid, and sends info.toModel(). Only getState
 * changes the reply type, turning SyncInfoModel into SyncInfo.
 */
package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.base.RPCRequestHandler;
import com.alibaba.wukong.idl.sync.client.SyncService;
import com.alibaba.wukong.idl.sync.models.SyncInfoModel;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;

import unnamed.ResultCallback15;
import unnamed.ServiceLocator2;

public class SyncRpc {

    // sync.ackDiff(SyncInfoModel, ResultCallback15<Void>);
    public void sendAckDiff(SyncInfo info, String unit, ResultCallback15<Void> rcb) {
        if (info == null) {
            if (rcb != null) {
                // A null info reports code 101002 to the callback, if one is given, and no request
                // is sent.
                rcb.onException("101002", "PARAMETER_ERR param is null");
            }
            return;
        }

        // This changes the caller's SyncInfo. It must happen before toModel so the unit is part of
        // the request.
        info.mUnit = unit;

        RPCRequestHandler<Void, Void> rcbHandler = new RPCRequestHandler<Void, Void>(rcb, unit) {

            @Override
            public Void convertDo(Void t) {
                // ackDiff carries no payload, so the reply passes through unchanged.
                return t;
            }

        };

        TraceUtils.traceEvent("[TAG] Sync rpc", "[RPC] sync ackDiff", rcbHandler.getMid(), "base");

        Class<SyncService> cls = SyncService.class;
        ServiceLocator2.getService(cls).ackDiff(info.toModel(), rcbHandler);
    }

    // sync.getDiff(SyncInfoModel , ResultCallback15<SyncPushPackageModel>);
    public void fetchDiff(SyncInfo info, String unit,
                          ResultCallback15<SyncPushPackageModel> rcb) {
        if (info == null) {
            if (rcb != null) {
                rcb.onException("101002", "PARAMETER_ERR param is null");
            }
            return;
        }

        // As in sendAckDiff, the unit overwrites the caller's mUnit before the info is serialized.
        info.mUnit = unit;

        RPCRequestHandler<SyncPushPackageModel, SyncPushPackageModel> rcbHandler
                = new RPCRequestHandler<SyncPushPackageModel, SyncPushPackageModel>(rcb, unit) {

            @Override
            public SyncPushPackageModel convertDo(SyncPushPackageModel t) {
                // The diff package is handed to the caller as received.
                return t;
            }

        };

        TraceUtils.traceEvent("[TAG] Sync rpc", "[RPC] sync getDiff", rcbHandler.getMid(), "base");

        Class<SyncService> cls = SyncService.class;
        ServiceLocator2.getService(cls).getDiff(info.toModel(), rcbHandler);
    }

    // sync.getState(SyncInfoModel , ResultCallback15<SyncInfo>);
    public void fetchState(SyncInfo info, String unit, ResultCallback15<SyncInfo> rcb) {
        if (info == null) {
            if (rcb != null) {
                rcb.onException("101002", "PARAMETER_ERR param is null");
            }
            return;
        }

        info.mUnit = unit;

        RPCRequestHandler<SyncInfoModel, SyncInfo> rcbHandler
                = new RPCRequestHandler<SyncInfoModel, SyncInfo>(rcb, unit) {

            @Override
            public SyncInfo convertDo(SyncInfoModel t) {
                // fromModel returns null for a null reply, so the caller's callback can receive
                // null.
                return SyncInfo.fromModel(t);
            }

        };

        TraceUtils.traceEvent("[TAG] Sync rpc", "[RPC] sync getState", rcbHandler.getMid(), "base");

        Class<SyncService> cls = SyncService.class;
        ServiceLocator2.getService(cls).getState(info.toModel(), rcbHandler);
    }

}
