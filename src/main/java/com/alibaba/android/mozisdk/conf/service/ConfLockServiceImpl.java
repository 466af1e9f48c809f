/*
 * Reads and changes a conference's lock status. Changes go through the session's
 * ConferenceController component, reads come from the session's ConfInfo, and applyLockStatus
 * passes an incoming status to the session's info observers. onCreate must run first, because
 * every other method uses the session field it stores.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.Doraemon;

import unnamed.ApiError;
import unnamed.ConfLockController;
import unnamed.ConferenceController;
import unnamed.Logger10;
import android.annotation.NonNull;
import unnamed.ResultCallback6;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class ConfLockServiceImpl extends BaseService implements ConfLockController {
    public static final String TAG = "ConfLockServiceImpl";

    public IConfSession session;

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        super.session = session;
        setConfSession(session);
    }

    /**
     * Stores the session in this class's own public field, which hides the inherited field that
     * onCreate also sets; a null session is only logged, and only when the running mode is 1.
     */
    private void setConfSession(final IConfSession session) {
        this.session = session;
        if (session == null && Doraemon.getRunningMode() == 1) {
            Logger10.log("confSession is null");
        }
    }

    @Override
    public void setLockStatus(ConfInfo.LockStatus newStatus, final ResultCallback6 callback) {
        // The caller's callback is wrapped, so both outcomes reach it through CallbackUtil instead
        // of being called directly.
        session.getComponent(ConferenceController.class).setLockStatus(newStatus, new ResultCallback6() {
            @Override
            public void onFail(ApiError failure) {
                CallbackUtil.dispatchFailure(callback, failure);
                ConfTracker.getInstance();
            }

            @Override
            public void onSuccess(Object result) {
                CallbackUtil.dispatchSuccess(callback, result);
                ConfTracker.getInstance();
            }
        });
    }

    @Override
    public ConfInfo.LockStatus getLockStatus() {
        // Returns null while the session has no ConfInfo, so callers must handle a null status.
        if (session.getConfInfo() == null) {
            return null;
        }
        return session.getConfInfo().getLockStatus();
    }

    @Override
    public void applyLockStatus(ConfInfo.LockStatus newStatus) {
        // A null status is logged and dropped, and no observer is called.
        if(newStatus == null) {
            DDLog.error(TAG, "onLockStatusChange: newStatus is null");
            return;
        }
        DDLog.info(TAG, StringUtil.concat("onLockStatusChange: ", newStatus.toString()));

        // Observers fire only when ConfInfo exists and the new status is a different object from
        // the stored one. Each observer gets the stored status as the old value and newStatus as
        // the new value. This method does not write newStatus into ConfInfo.
        if (session.getConfInfo() != null && newStatus != session.getConfInfo().getLockStatus() ) {
            if (session.getInfoObservers() != null) {
                for (IConfSession.ConfInfoObserver observer : session.getInfoObservers()) {
                    observer.onLockStatusChanged(session.getConfInfo().getLockStatus(), newStatus);
                }
            }
        }

    }
}
