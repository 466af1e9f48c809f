/*
 * Receives the subscribe result for a language stream started by setSelectedLanguageInner. It
 * keeps the service, the chosen object, the stream, the statistics record and the caller's
 * callback. Each outcome is posted to ThreadExecutor as a SelectLanguageSuccessTask or
 * SelectLanguageFailTask, which reads these fields and updates the service's selection state.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.RemoteStream2;
import unnamed.ResultCallback6;

public class SelectLanguageCallback implements ResultCallback6 {

    public final ConfTranslateObject object;
    public final ResultCallback6 callback;
    public final RemoteStream2 stream;
    public final LanguageServiceImpl impl;
    public final CallRecord record;

    public SelectLanguageCallback(LanguageServiceImpl svc,
                                  ConfTranslateObject object,
                                  RemoteStream2 subscription,
                                  CallRecord record,
                                  ResultCallback6 callback) {
        this.impl = svc;
        this.object = object;
        this.stream = subscription;
        this.record = record;
        this.callback = callback;
    }

    @Override
    public void onFail(ApiError error) {
        ThreadExecutor.post(new SelectLanguageFailTask(this,
                error));
    }

    @Override
    public void onSuccess(Object result) {
        ThreadExecutor.post(new SelectLanguageSuccessTask(this,
                result));
    }
}
