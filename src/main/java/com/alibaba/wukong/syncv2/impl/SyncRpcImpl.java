/*
 * Carries the sync SDK's RPC requests over the IDL SyncService. getState, getDiff and ackDiff
 * share one pattern. Each wraps the native listener in an RpcListenerAdapter, deserializes the
 * request bytes into a SyncInfoModel, builds an RPCRequestHandler bound to the adapter and the
 * request's unit, and issues the call through ServiceLocator2; any exception along the way is
 * handed to the adapter as a failure. subscribe and unsubscribe manage push handlers per topic,
 * with "hulk" getting its own handler type. The LWP server time serves as the SDK's clock.
 */
package com.alibaba.wukong.syncv2.impl;

import android.text.TextUtils;

import com.alibaba.android.sync.SyncPushListener;
import com.alibaba.android.sync.SyncRpcAckDiffListener;
import com.alibaba.android.sync.SyncRpcGetDiffListener;
import com.alibaba.android.sync.SyncRpcGetStateListener;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.base.RPCRequestHandler;
import com.alibaba.wukong.idl.sync.client.SyncService;
import com.alibaba.wukong.idl.sync.models.SyncInfoModel;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.syncv2.util.SyncUtils;
import com.alibaba.wukong.syncv2.util.SyncV2MonitorUtil;
import com.alibaba.wukong.utils.Utils;
import com.selrovel.protocol.android.LWP;

import unnamed.HulkReceiverMessageHandler;
import android.annotation.NonNull;
import unnamed.RpcListenerAdapter;
import unnamed.ServiceLocator2;
import unnamed.SyncPushReceiver;
import unnamed.SyncRpc2;

class SyncRpcImpl implements SyncRpc2 {

    public static final String LOG_TAG = "SyncRpcImpl";

    public SyncRpcImpl() {
    }

    @Override
    public long getCurrentTime() {
        return LWP.getServerTime();
    }

    @Override
    public void getState(byte[] data, SyncRpcGetStateListener listener) {
        // A null listener is only logged and reported to monitoring; the request still proceeds
        // with that null listener wrapped in the adapter.
        if (listener == null) {
            TraceUtils.logSyncV2(LOG_TAG, "native GetStateListener is null");
            SyncV2MonitorUtil.InstanceHolder.getInstance().reportNullListener("GetStateListener");
        }
        // 把Native的listener接收到保存到adapter中
        final RpcListenerAdapter adapter = new RpcListenerAdapter<>(listener);
        // Deserialization, the cast, handler construction and the service lookup all sit inside
        // the try, so a failure in any of them reaches the listener through reportException
        // instead of propagating to the native caller.
        try {
            // 参数从二进制转回IDL GENERIC
            SyncInfoModel requestGeneric = (SyncInfoModel) Utils.getDefaultLogger().deserialize(data, SyncInfoModel.class);
            // 把native的listener转成IDL框架接受的listener，在IDL框架中处理后把二进制数据给到适配器
            RPCRequestHandler<SyncInfoModel, SyncInfoModel> requestHandler =
                    new RPCRequestHandler<SyncInfoModel, SyncInfoModel>(adapter, requestGeneric.unit) {
                        // Identity conversion: the response model is returned as-is.
                        @Override
                        public SyncInfoModel convertDo(SyncInfoModel data) {
                            return data;
                        }
                    };
            TraceUtils.logSyncV2(LOG_TAG, "getState, handler id:", requestHandler.getMid());
            // 发起rpc请求。
            ServiceLocator2.getService(SyncService.class).getState(requestGeneric, requestHandler);
        } catch (Exception e) {
            reportException(adapter, e);
        }
    }

    @Override
    public void subscribe(String topic, SyncPushListener listener) {
        if (listener == null) {
            TraceUtils.logSyncV2(LOG_TAG, "native SyncPushListener is null");
            SyncV2MonitorUtil.InstanceHolder.getInstance().reportNullListener("SyncPushListener");
        }
        // The created handler is not stored here; only its hash code is logged, which
        // distinguishes instances across subscribe calls.
        if (TextUtils.equals(topic, "hulk")) {
            HulkReceiverMessageHandler receiverMessageHandler = new HulkReceiverMessageHandler(listener);
            TraceUtils.logSyncV2(LOG_TAG, "subscribe topic:", topic, ", object:",
                    receiverMessageHandler.hashCode());
        } else {
            SyncPushReceiver receiver = new SyncPushReceiver(topic, listener);
            TraceUtils.logSyncV2(LOG_TAG, "subscribe topic:", topic, ", object:",
                    receiver.hashCode());
        }
        SyncUtils.checkHandler(topic);
    }

    @Override
    public void unsubscribe(String topic) {
        TraceUtils.logSyncV2(LOG_TAG, "unsubscribe topic:", topic);
        // Unlike subscribe, there is no branch on "hulk"; removal goes by topic alone.
        SyncUtils.removeHandler(topic);
    }

    @Override
    public void getDiff(byte[] data, SyncRpcGetDiffListener listener) {
        if (listener == null) {
            TraceUtils.logSyncV2(LOG_TAG, "native GetDiffListener is null");
            SyncV2MonitorUtil.InstanceHolder.getInstance().reportNullListener("GetDiffListener");
        }
        // 把Native的listener接收到保存到adapter中
        final RpcListenerAdapter adapter = new RpcListenerAdapter<>(listener);
        try {
            // 参数从二进制转回IDL GENERIC
            SyncInfoModel requestGeneric = (SyncInfoModel) Utils.getDefaultLogger().deserialize(data, SyncInfoModel.class);
            final String unit = requestGeneric.unit;
            // 把native的listener转成IDL框架接受的listener，在IDL框架中处理后把二进制数据给到适配器
            RPCRequestHandler<SyncPushPackageModel, SyncPushPackageModel> requestHandler =
                    new RPCRequestHandler<SyncPushPackageModel, SyncPushPackageModel>(adapter, unit) {
                        @Override
                        public SyncPushPackageModel convertDo(SyncPushPackageModel syncPushPackage) {
                            return syncPushPackage;
                        }
                    };
            TraceUtils.logSyncV2(LOG_TAG, "getDiff, handler id:", requestHandler.getMid());
            // 发起rpc请求。
            ServiceLocator2.getService(SyncService.class).getDiff(requestGeneric, requestHandler);
        } catch (Exception e) {
            reportException(adapter, e);
        }
    }

    @Override
    public void ackDiff(byte[] data, SyncRpcAckDiffListener listener) {
        if (listener == null) {
            TraceUtils.logSyncV2(LOG_TAG, "native AckDiffListener is null");
            SyncV2MonitorUtil.InstanceHolder.getInstance().reportNullListener("AckDiffListener");
        }
        // 把Native的listener接收到保存到adapter中
        final RpcListenerAdapter adapter = new RpcListenerAdapter<>(listener);
        try {
            // 参数从二进制转回IDL GENERIC
            SyncInfoModel requestGeneric = (SyncInfoModel) Utils.getDefaultLogger().deserialize(data, SyncInfoModel.class);
            // 把native的listener转成IDL框架接受的listener，在IDL框架中处理后把二进制数据给到适配器
            RPCRequestHandler<Void, Void> requestHandler =
                    new RPCRequestHandler<Void, Void>(adapter, requestGeneric.unit) {
                        @Override
                        public Void convertDo(Void v) {
                            return v;
                        }
                    };
            TraceUtils.logSyncV2(LOG_TAG, "ackDiff, handler id:", requestHandler.getMid());
            // 发起rpc请求。
            ServiceLocator2.getService(SyncService.class).ackDiff(requestGeneric, requestHandler);
        } catch (Exception e) {
            reportException(adapter, e);
        }
    }

    /**
     * Passes the exception message to the adapter's failure path with a null first argument. The
     * message itself may be null when the exception carries none.
     */
    public final void reportException(@NonNull RpcListenerAdapter adapter, @NonNull Exception e) {
        adapter.onException(null, e.getMessage());
    }

}
