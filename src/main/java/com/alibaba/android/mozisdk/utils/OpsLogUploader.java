/*
 * Acts as the LogSystem upload callback. It wraps a ready log's conference id, process id, start
 * time and media id into a single-entry upload report and calls
 * MoziConfOpsService.logUploadReport. It then completes the ActionCallback with null on success,
 * or with an OwtError built from the server code and reason.
 */
package com.alibaba.android.mozisdk.utils;

import com.alibaba.android.mozisdk.mozi.client.log.LogSystem;
import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsGeneralResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsLogInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsLogUploadReportModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfOpsService;

import java.util.ArrayList;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;

import unnamed.ServiceLocator2;

public class OpsLogUploader implements LogSystem.LogUploadCallback {
  @Override
  public void onLogReady(LogSystem.LogInfo logInfo, final ActionCallback callback) {
    MoziConfOpsService appService = ServiceLocator2.getService(MoziConfOpsService.class);
    // A missing ops service or a null log fails the callback at once without sending a request.
    if(appService == null || logInfo == null){
      ActionCallbackUtil.onFail(callback, new OwtError("invalid log"));
      return;
    }

    MoziOpsLogUploadReportModel request = new MoziOpsLogUploadReportModel();
    request.conferenceId = logInfo.confId;
    request.logInfoModels = new ArrayList<>();

    MoziOpsLogInfoModel logInfoModel = new MoziOpsLogInfoModel();
    // Field names differ between the two models: processId is sent as participantId and mediaId as
    // path.
    logInfoModel.participantId = logInfo.processId;
    logInfoModel.startTime = logInfo.startTime;
    logInfoModel.path = logInfo.mediaId;
    request.logInfoModels.add(logInfoModel);

    appService.logUploadReport(request, new RequestCallback<MoziOpsGeneralResultModel>() {
      @Override
      public void onLoadSuccess(MoziOpsGeneralResultModel result) {
        ActionCallbackUtil.onSuccess(callback, null);
      }

      @Override
      public void onException(String code, String reason, Throwable tr) {
        // The server code string is parsed with fallback 0 before it goes into the OwtError.
        int ecode = ConvertUtil.parseIntOr(code, 0);
        ActionCallbackUtil.onFail(callback, new OwtError(ecode, reason));
      }
    });
  }
}
