/*
 * Implements TranslateApi by forwarding three speech-translation calls to the
 * RealTimeSpeechTranslateService that ServiceLocator2 returns, looked up again on every call. Each
 * method first rejects a null request by reporting "err_parameter" to the listener, when there is
 * one, and returns without touching the service. Otherwise it wraps the listener in an RPC request
 * handler that delivers the outcome and passes that handler to the service. requestFragment and
 * requestCommit report no result value and may add a "uip" header through addUipFilter, while
 * requestPre takes no uip and converts its response model into a PreResponseObject.
 */
package com.alibaba.android.dingtalkbase.translate.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RPCRequestHandler;
import com.alibaba.android.dingtalkbase.rpc.RPCRequsetHandlerExt;
import com.alibaba.android.dingtalkbase.translate.model.CommitRequestModel;
import com.alibaba.android.dingtalkbase.translate.model.FragRequestModel;
import com.alibaba.android.dingtalkbase.translate.model.PreRequestModel;
import com.alibaba.android.dingtalkbase.translate.model.PreResponseModel;
import com.alibaba.android.dingtalkbase.translate.obj.PreResponseObject;
import com.alibaba.android.dingtalkbase.translate.service.RealTimeSpeechTranslateService;
import com.alibaba.wukong.base.RPCRequestFilter;

import android.annotation.Nullable;
import unnamed.ServiceLocator2;
import unnamed.TranslateApi;

public final class VoiceTranslateAPIImpl implements TranslateApi {

    /**
     * 提交单并语音片段给服务处理
     */
    @Override
    public
    void requestFragment(@Nullable FragRequestModel request, @Nullable final String uip, @Nullable final ApiEventListener<Void> eventListener) {

        // A null request ends the call here: onException receives "err_parameter" as both
        // arguments, and with a null listener nothing at all is reported.
        if(request == null){
            if(eventListener != null){
                eventListener.onException("err_parameter","err_parameter");
            }
            return;
        }

        RPCRequestHandler<Void> handler = new RPCRequestHandler<Void>(eventListener){};
        // The filter is attached before service.frag receives the handler, so any uip header is
        // already on the handler when the service gets it.
        addUipFilter(handler,uip);

        RealTimeSpeechTranslateService service =
                ServiceLocator2.getService(RealTimeSpeechTranslateService.class);
        service.frag(request,handler);

    }

    /**
     * 申请输入单
     */
    @Override
    public
    void requestPre(@Nullable PreRequestModel request, @Nullable final ApiEventListener<PreResponseObject> eventListener) {

        if(request == null){
            if(eventListener != null){
                eventListener.onException("err_parameter","err_parameter");
            }
            return;
        }

        // convertDo turns the raw PreResponseModel from the RPC into the PreResponseObject the
        // listener expects, through PreResponseObject.Companion.fromModel; the model is passed on
        // as received, null included.
        RPCRequsetHandlerExt<PreResponseModel,PreResponseObject> handler = new RPCRequsetHandlerExt<PreResponseModel,PreResponseObject>(eventListener){
            @Nullable
            @Override
            public PreResponseObject convertDo(@Nullable PreResponseModel rpcModel) {
                return PreResponseObject.Companion.fromModel(rpcModel);
            }
        };

        RealTimeSpeechTranslateService service =
                ServiceLocator2.getService(RealTimeSpeechTranslateService.class);

        // No uip filter is added on this path, since requestPre has no uip parameter.
        service.pre(request,handler);

    }

    /**
     * 提交录音结果发起翻译结果
     */
    @Override
    public
    void requestCommit(@Nullable CommitRequestModel request, @Nullable final String uip, @Nullable final ApiEventListener<Void> eventListener) {
        // Same null handling as requestFragment: the listener gets "err_parameter" twice and the
        // service is not called.
        if(request == null){
            if(eventListener != null){
                eventListener.onException("err_parameter","err_parameter");
            }
            return;
        }

        RPCRequestHandler<Void> handler = new RPCRequestHandler<Void>(eventListener){};
        // Same ordering as in requestFragment: the header filter is added first, then the handler
        // goes to service.commit.
        addUipFilter(handler,uip);

        RealTimeSpeechTranslateService service =
                ServiceLocator2.getService(RealTimeSpeechTranslateService.class);
        service.commit(request,handler);
    }

    public final void addUipFilter(RPCRequestHandler<?> handler, String uip) {
        if(uip == null || uip.length() == 0)return;

        RPCRequestFilter uipFilter = new RPCRequestFilter();
        uipFilter.addHeader("uip",uip);

        handler.addBeforeFiler(uipFilter);
    }
}
