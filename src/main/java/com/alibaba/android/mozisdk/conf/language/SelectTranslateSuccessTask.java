/*
 * Handles a successful translator publish on ThreadExecutor. It makes the requested object the
 * current translator, finishes the statistics flow and hands the publish result to the caller.
 * inSettingTranslate is cleared only after the callback, so a new request made from inside that
 * callback is still rejected.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

public class SelectTranslateSuccessTask implements Runnable {

    public final MoziConfCommonResult result;
    public final SelectTranslateCallback callback;

    public SelectTranslateSuccessTask(SelectTranslateCallback callback,
                                      MoziConfCommonResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {

        DDLog.info("LanguageService",
                "setSelectedTranslate onSuccess");

        callback.impl.selectedTranslator =
                callback.object;

        StatisticHelper.Holder.INSTANCE.finishFlowRecord(callback.record);

        CallbackUtil.dispatchSuccess(callback.callback, result);

        callback.impl.inSettingTranslate =
                false;
    }
}
