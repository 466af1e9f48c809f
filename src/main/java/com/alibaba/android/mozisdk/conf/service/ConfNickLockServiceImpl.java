/*
 * Reads and changes a conference's nick-lock status and notifies listeners of changes.
 * updateNickLockStatus hands the caller's callback to ConferenceController unchanged, and
 * getNickLockStatus reads the session's ConfInfo. setNickLockStatus notifies a listener list owned
 * by this service, not the session's info observers. onCreate must run before any method that
 * touches the session.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConferenceController;
import android.annotation.NonNull;
import unnamed.ResultCallback6;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class ConfNickLockServiceImpl extends BaseService implements NickLockService {
    public final static String TAG = "ConfLockServiceImpl";
    public IConfSession session;
    /**
     * Because this is a copy-on-write list, the loop in setNickLockStatus walks a snapshot.
     * Listeners can therefore add or remove themselves while they are being notified.
     */
    public final List<NickLockListener> listeners = new CopyOnWriteArrayList<>();

    private void bindSession(final IConfSession session) {
        this.session = session;
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        bindSession(session);
    }

    @Override
    public void updateNickLockStatus(ConfInfo.NickLockStatus newStatus, ResultCallback6 callback) {
        session.getComponent(ConferenceController.class).updateNickLockStatus(newStatus, callback);
    }

    @Override
    public ConfInfo.NickLockStatus getNickLockStatus() {
        // Returns null while the session has no ConfInfo.
        if(session.getConfInfo() == null) {
            return null;
        }
        return session.getConfInfo().getNickLockStatus();
    }

    @Override
    public void addListener(NickLockListener listener) {
        // The contains check, which uses equals, keeps duplicates out, so a listener gets one call
        // per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(NickLockListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setNickLockStatus(ConfInfo.NickLockStatus newStatus) {
        if(newStatus == null) {
            DDLog.error(TAG, "onLockStatusChange: newStatus is null");
            return;
        }
        DDLog.info(TAG, StringUtil.concat("onLockStatusChange: ", newStatus.toString()));

        // Listeners are called only when ConfInfo exists and the new status differs from the
        // stored one. They receive only the new value, and null entries are skipped.
        if(session.getConfInfo() != null && newStatus != session.getConfInfo().getNickLockStatus()) {
            for (NickLockListener listener : listeners) {
                if (listener != null) {
                    listener.onNickLockStatusChanged(newStatus);
                }
            }
        }
    }
}
