/*
 * Handles a successful language subscribe on ThreadExecutor. It enables the stream's notifier,
 * updates selectedLanguage and its listeners through notifyLanguageChange, confirms
 * selectedStream, finishes the statistics flow and reports success. inSettingLanguage is cleared
 * last, after the caller's callback has run.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

public class SelectLanguageSuccessTask implements Runnable {

    public final Object result;
    public final SelectLanguageCallback callback;

    public SelectLanguageSuccessTask(SelectLanguageCallback callback,
                                     Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {

        DDLog.error("LanguageService",
                "setSelectedLanguage onSuccess: "
                        + callback.object.type);

        callback.impl.enableStreamVadNotifier(callback.stream,
                true);

        // notifyLanguageChange deduplicates by reference, so listeners are skipped if this exact
        // object is already selected.
        callback.impl.notifyLanguageChange(callback.object);

        callback.impl.selectedStream =
                callback.stream;

        StatisticHelper.Holder.INSTANCE.finishFlowRecord(callback.record);

        CallbackUtil.dispatchSuccess(callback.callback, result);

        callback.impl.inSettingLanguage =
                false;
    }
}
