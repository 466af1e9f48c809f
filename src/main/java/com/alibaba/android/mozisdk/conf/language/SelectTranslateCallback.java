/*
 * Receives the publish result for a translator requested by setSelectedTranslateInner. It keeps
 * the service, the chosen translator object, the statistics record and the caller's callback. Both
 * outcomes are posted to ThreadExecutor as a SelectTranslateSuccessTask or
 * SelectTranslateFailTask, which reads these fields to finish the flow record, answer the caller
 * and clear inSettingTranslate.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.ResultCallback6;

public class SelectTranslateCallback implements ResultCallback6<MoziConfCommonResult> {

    public final CallRecord record;
    public final LanguageServiceImpl impl;
    public final ConfTranslateObject object;
    public final ResultCallback6 callback;

    public SelectTranslateCallback(LanguageServiceImpl svc,
                                   ConfTranslateObject object,
                                   CallRecord record,
                                   ResultCallback6 callback) {
        this.impl = svc;
        this.object = object;
        this.record = record;
        this.callback = callback;
    }

    @Override
    public void onSuccess(MoziConfCommonResult result) {
        ThreadExecutor.post(new SelectTranslateSuccessTask(this,
                result));
    }

    @Override
    public void onFail(ApiError error) {
        ThreadExecutor.post(new SelectTranslateFailTask(this,
                error));
    }
}
