/*
 * Handles a failed translator publish on ThreadExecutor. It marks the statistics flow as failed
 * and passes the error to the caller's callback. It leaves selectedTranslator unchanged, so the
 * previous translator stays current.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ApiError;

public class SelectTranslateFailTask implements Runnable {

    public final ApiError error;
    public final SelectTranslateCallback callback;

    public SelectTranslateFailTask(SelectTranslateCallback callback,
                                   ApiError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {

        DDLog.error("LanguageService",
                "setSelectedTranslate onFail");

        StatisticHelper.Holder.INSTANCE.failFlowRecord(callback.record,
                error);

        CallbackUtil.dispatchFailure(callback.callback, error);

        // release the in-progress flag so later attempts are not rejected
        callback.impl.inSettingTranslate =
                false;
    }
}
