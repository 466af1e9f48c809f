/*
 * Handles a failed language subscribe on ThreadExecutor. It marks the statistics flow as failed
 * and reports the error to the caller. It then clears inSettingLanguage, so the next selection is
 * accepted, and clears selectedStream, so VAD events stop matching the stream that failed.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ApiError;

public class SelectLanguageFailTask implements Runnable {

    public final ApiError error;
    public final SelectLanguageCallback callback;

    public SelectLanguageFailTask(SelectLanguageCallback callback,
                                  ApiError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {

        DDLog.error("LanguageService",
                "setSelectedLanguage onFail");

        StatisticHelper.Holder.INSTANCE.failFlowRecord(callback.record,
                error);

        CallbackUtil.dispatchFailure(callback.callback, error);

        callback.impl.inSettingLanguage =
                false;

        callback.impl.selectedStream =
                null;
    }
}
