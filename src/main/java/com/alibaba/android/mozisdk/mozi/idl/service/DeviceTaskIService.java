/*
 * Declares a remote service for creating and updating RTC translate tasks and for querying
 * translate task configuration. Each call takes one request model and returns void. Its typed
 * result model is delivered through the RequestHandler passed as the second argument.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.CreateRtcTranslateTaskRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.CreateRtcTranslateTaskResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.QueryTranslateTaskConfigRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.QueryTranslateTaskConfigResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateRtcTranslateTaskRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateRtcTranslateTaskResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

/**
 * The DD component name matches the one on the other service interfaces in this package.
 */
@ComponentName2("DD")
public interface DeviceTaskIService extends RemoteServiceBase {
    /**
     * Create and update share the same shape: one request model in, and one result model handed to
     * the handler.
     */
    void createRtcTranslateTask(CreateRtcTranslateTaskRequestModel model,
                                RequestHandler<CreateRtcTranslateTaskResultModel> handler);

    void updateRtcTranslateTask(UpdateRtcTranslateTaskRequestModel model,
                                RequestHandler<UpdateRtcTranslateTaskResultModel> handler);

    /**
     * The config query has its own request and result pair, separate from the task models.
     */
    void queryTranslateTaskConfig(QueryTranslateTaskConfigRequestModel model,
                                  RequestHandler<QueryTranslateTaskConfigResultModel> handler);

}
