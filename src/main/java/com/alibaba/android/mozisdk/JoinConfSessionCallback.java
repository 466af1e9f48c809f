/*
 * Reports the outcome of session.joinConf started by JoinConfCallback. Success gives the original
 * caller the session captured at construction rather than the join result. Failure reverts a join
 * that is not independent to IDLE and forwards the error.
 */
package com.alibaba.android.mozisdk;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import unnamed.ApiError;
import unnamed.ResultCallback6;

public class JoinConfSessionCallback implements ResultCallback6 {

    public final IConfSession session;
    public final JoinConfCallback outer;

    public JoinConfSessionCallback(JoinConfCallback outer, IConfSession session) {
        this.outer = outer;
        this.session = session;
    }

    @Override
    public void onFail(ApiError qe) {
        DDLog.info("ConfEngineImpl", StringUtil.concat("joinConfInternal join conf failed ", ApiError.Companion.describe(qe)));
        if (!outer.independent) {
            outer.engine.switchState(ConfEngineImpl.State.IDLE);
        }

        CallbackUtil.dispatchFailure(outer.callback, qe);
    }

    @Override
    public void onSuccess(Object o) {
        DDLog.info("ConfEngineImpl", "joinConfInternal join conf success");
        CallbackUtil.dispatchSuccess(outer.callback, session);
    }
}
