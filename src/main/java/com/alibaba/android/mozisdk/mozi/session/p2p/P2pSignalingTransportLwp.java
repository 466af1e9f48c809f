/*
 * Sends one outgoing P2pSignaling to the server through a MoziSignalingAppService RPC and reports
 * the outcome to the p2p Callback. The signaling is converted with P2pHelper.signalingToModel and
 * wrapped in a MoziSendSignalingModel. A request id is added only when the engine's
 * multi-RPC-channel gray flag is on. The service comes from the injected DualChannelServiceFactory
 * if one was set, otherwise from ServiceLocator2. Each send, failure and success is logged with
 * the signaling's type and method, and every callback call allows a null callback.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziSendSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziSendSignalingResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziSignalingAppService;
import com.alibaba.android.mozisdk.mozi.rpc.dual.DualChannelServiceFactory;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;

import org.webrtc.mozi.p2p.Callback;
import org.webrtc.mozi.p2p.P2pSignaling;

import unnamed.ServiceLocator2;

public class P2pSignalingTransportLwp extends P2PSignalingTransportWrapper {
    public static final String TAG = "P2pSignalingTransportLwp";
    /**
     * Volatile so that a factory set through setServiceFactory is visible to sendSignaling.
     * sendSignaling reads it once into a local, so the null check and the use see the same value.
     */
    public volatile DualChannelServiceFactory serviceFactory;

    public P2pSignalingTransportLwp() {}

    // The int argument is ignored; same as the no-arg constructor
    public P2pSignalingTransportLwp(int i) {}

    public void setServiceFactory(DualChannelServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    @Override
    public void sendSignaling(P2pSignaling signaling, Callback callback) {
        // No RPC is made; failure is reported with code 0.
        if (signaling == null) {
            if (callback != null) {
                callback.onFailure(0, "signaling null");
            }
            return;
        }

        DDLog.info(TAG, StringUtil.concat("conf ", signaling.getCallId(),",sendSignaling ", signaling.type,
                ",", signaling.method));
        MoziSendSignalingModel signalingModel = new MoziSendSignalingModel();
        signalingModel.signaling = P2pHelper.signalingToModel(signaling);
        boolean multiChannel = ConfEngine.InstanceHolder.getInstance().getEngineConfig()
                .getProperty(EngineConfig.GrayKey.ENABLE_MULTI_RPC_CHANNEL);
        if (multiChannel) {
            // With the flag off, requestId is left unset on the model.
            signalingModel.requestId = RpcHelper.generateRequestIdWithTime();
        }
        MoziSignalingAppService signalingAppService = null;
        DualChannelServiceFactory factory = serviceFactory;
        if (factory != null) {
            signalingAppService = factory.getService(MoziSignalingAppService.class);
        } else {
            signalingAppService = ServiceLocator2.get(MoziSignalingAppService.class);
        }
        // Both handlers capture signaling for their log lines, and they run whenever the RPC layer
        // responds.
        signalingAppService.sendSignaling(signalingModel, new RequestCallback<MoziSendSignalingResultModel>() {
            @Override
            public void onException(String code, String reason, Throwable exception) {
                DDLog.error(TAG, StringUtil.concat("sendSignaling failed ", signaling.type,
                        ",", signaling.method, ",", code, ",", reason));
                if (callback != null) {
                    // The server's string code is turned into an int with ConvertUtil.parseIntOr,
                    // with 0 as the default.
                    callback.onFailure(ConvertUtil.parseIntOr(code, 0), reason);
                }
            }

            @Override
            public void onLoadSuccess(MoziSendSignalingResultModel moziPublishResultModel) {
                DDLog.info(TAG, StringUtil.concat("sendSignaling success ", signaling.type,
                        ",", signaling.method));
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
