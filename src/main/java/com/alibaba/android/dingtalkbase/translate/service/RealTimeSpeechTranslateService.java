package com.alibaba.android.dingtalkbase.translate.service;

import com.alibaba.android.dingtalkbase.translate.model.CommitRequestModel;
import com.alibaba.android.dingtalkbase.translate.model.FragRequestModel;
import com.alibaba.android.dingtalkbase.translate.model.PreRequestModel;
import com.alibaba.android.dingtalkbase.translate.model.PreResponseModel;
import com.selrovel.idl.client.RequestHandler;

import android.annotation.Nullable;
import unnamed.RemoteServiceBase;

/**
 * 正常接口
 */
public interface RealTimeSpeechTranslateService extends RemoteServiceBase {

    /**
     * 提交单并语音片段给服务处理
     */
    void frag(
            @Nullable FragRequestModel request,
            @Nullable RequestHandler<Void> requestHandler);

    /**
     *  申请输入单
     */
    void pre(
            @Nullable PreRequestModel request,
            @Nullable RequestHandler<PreResponseModel> requestHandler);

    /**
     *   提交录音结果发起翻译结果
     */
    void commit(
            @Nullable CommitRequestModel request,
            @Nullable RequestHandler<Void> requestHandler);
}
