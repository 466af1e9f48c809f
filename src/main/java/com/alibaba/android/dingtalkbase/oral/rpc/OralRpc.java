/*
 * Sends the init and frag calls to the OralEvaluationService that ServiceLocator returns at each
 * call. Each method first checks its request: a null request makes no call and reports
 * err_parameter to the listener, and if the listener is also null nothing happens. Otherwise the
 * answer reaches the listener through an RPCRequsetHandlerExt whose convertDo returns the response
 * unchanged.
 */
package com.alibaba.android.dingtalkbase.oral.rpc;

import com.alibaba.android.dingtalkbase.oral.model.FragOralRequest;
import com.alibaba.android.dingtalkbase.oral.model.InitOralRequest;
import com.alibaba.android.dingtalkbase.oral.model.InitOralResponse;
import com.alibaba.android.dingtalkbase.oral.service.OralEvaluationService;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RPCRequsetHandlerExt;

import android.annotation.NonNull;
import unnamed.ServiceLocator;
import android.annotation.Nullable;

public final class OralRpc {
    /**
     * A shared instance; the constructors do nothing, so any other instance behaves the same.
     */
    @NonNull
    public static final OralRpc instance = new OralRpc();

    public OralRpc() {
    }

    /**
     * The int argument is ignored.
     */
    public OralRpc(int i) {
    }

    public final void requestInit(@Nullable InitOralRequest initOralRequest, @Nullable ApiEventListener<InitOralResponse> apiEventListener) {
        if (initOralRequest != null) {
            // The service is looked up on every call rather than cached, and the same listener is
            // wrapped by the handler.
            ServiceLocator.getInstance().getService(OralEvaluationService.class).init(initOralRequest, new RPCRequsetHandlerExt<InitOralResponse, InitOralResponse>(apiEventListener) {
                @Override
                @Nullable
                public InitOralResponse convertDo(@Nullable InitOralResponse initOralResponse) {
                    return initOralResponse;
                }
            });
        } else if (apiEventListener != null) {
            // The same text, err_parameter, is passed as both arguments.
            apiEventListener.onException("err_parameter", "err_parameter");
        }
    }

    public final void requestFrag(@Nullable FragOralRequest fragOralRequest, @Nullable ApiEventListener<Void> apiEventListener) {
        if (fragOralRequest != null) {
            // The response type is Void, so on success the listener only learns that the call
            // completed.
            ServiceLocator.getInstance().getService(OralEvaluationService.class).frag(fragOralRequest, new RPCRequsetHandlerExt<Void, Void>(apiEventListener) {
                @Override
                @Nullable
                public Void convertDo(@Nullable Void voidR) {
                    return voidR;
                }
            });
        } else if (apiEventListener != null) {
            apiEventListener.onException("err_parameter", "err_parameter");
        }
    }
}
