package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.MoziGetAiInterpreterConfigRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.MoziGetAiInterpreterConfigResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.MoziSubscribeAiInterpreterChannelRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.MoziSubscribeAiInterpreterChannelResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

/**
 * AI同传接口
 */
@ComponentName2("DD")
public interface MoziConfAiInterpreterAppI extends RemoteServiceBase {

    /**
     * 订阅AI同传输出流
     * @param request 入参
     * @param requestHandler 回调
     */
    void subscribeAiInterpreterChannel(MoziSubscribeAiInterpreterChannelRequestModel request,
                                RequestHandler<MoziSubscribeAiInterpreterChannelResultModel> requestHandler);

    /**
     * 获取AI同传配置
     * @param request 入参
     * @param requestHandler 回调
     */
    void getAiInterpreterConfig(MoziGetAiInterpreterConfigRequestModel request,
                                RequestHandler<MoziGetAiInterpreterConfigResultModel> requestHandler);
}
