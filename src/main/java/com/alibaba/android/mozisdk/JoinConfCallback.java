/*
 * Completes ConfEngineImpl's join flow after the blank session is created. On failure or a null
 * session, it reverts a join that is not independent to IDLE and reports the error. On success, it
 * activates the session unless the join is independent, applies the request's conf info, and calls
 * session.joinConf.
 */
package com.alibaba.android.mozisdk;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import unnamed.ApiError;
import unnamed.ResultCallback6;

public class JoinConfCallback implements ResultCallback6<IConfSession> {

    public final ConfEngineImpl engine;
    public final boolean independent;
    public final ResultCallback6 callback;
    public final JoinConfRequest request;

    public JoinConfCallback(ConfEngineImpl engine, boolean independent, ResultCallback6 callback, JoinConfRequest request) {
        this.engine = engine;
        this.independent = independent;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onFail(ApiError qe) {
        DDLog.info("ConfEngineImpl", StringUtil.concat("joinConfInternal newBlankConf failed, ", ApiError.Companion.describe(qe)));
        if (!independent) {
            engine.switchState(ConfEngineImpl.State.IDLE);
        }

        CallbackUtil.dispatchFailure(callback, qe);
    }

    @Override
    public void onSuccess(IConfSession session) {
        if (null == session) {
            DDLog.info("ConfEngineImpl", "joinConfInternal newBlankConf failed session null");
            if (!independent) {
                engine.switchState(ConfEngineImpl.State.IDLE);
            }

            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("joinConfInternal newBlankConf failed session null"));
            return;
        }

        // Activation happens before joinConf, so ACTIVATED and activeConf are set while the join
        // is still in flight. A later join failure only switches the state back to IDLE.
        if (!independent) {
            engine.onConfActivated(session);
        }

        if (request.getConfInfo() != null) {
            session.setConfInfo(request.getConfInfo());
        }

        // The same request object is passed through, and JoinConfSessionCallback reports the final
        // outcome to the original callback.
        session.joinConf(request, new JoinConfSessionCallback(this, session));
    }
}
