/*
 * Tracks one app-wide connection status, valued 1 to 5, and tells registered listeners when it
 * changes. initialize hooks network events and media callbacks once. Those callbacks, forceRefresh
 * and refreshStatus all end in notifyStatusChange, which runs its work on the main thread, either
 * inline or posted through MainHandler, and calls computeStatus. computeStatus reads the
 * long-lived connection, general network availability, the sync switch and also the previous
 * currentStatus, so the order of results matters. Listeners hear only actual changes.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.dingtalk.dingtalkframework.impl.utils.ThreadUtils;
import com.alibaba.wukong.WKManager;
import com.selrovel.protocol.android.LWP;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MainHandler;
import unnamed.MediaControl;

public class NetworkStatusExtManager {
    public static final String TAG = "NetworkStatusExtManager";

    public static final int STATUS_OFFLINE = 1;
    /**
     * STATUS_NETWORK_ONLY shares the value 1 with STATUS_OFFLINE, so a listener cannot tell the
     * two apart.
     */
    public static final int STATUS_NETWORK_ONLY = STATUS_OFFLINE;
    public static final int STATUS_LIMITED = 2;
    public static final int STATUS_CONNECTED = 3;
    public static final int STATUS_PROXY_CONNECTED = 4;
    public static final int STATUS_SYNCING = 5;

    /**
     * Flipped by initialize so its listeners are registered at most once, even when several
     * threads call it at the same time.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * The copy-on-write list lets a listener add or remove listeners from inside onStatusChanged
     * without disturbing the loop that is dispatching.
     */
    public final List<StatusListener> listeners = new CopyOnWriteArrayList<StatusListener>();
    /**
     * Read and written inside notifyStatusChange's runnable. Starting at 1 means the first
     * computed value above 1 is reported as a change.
     */
    public int currentStatus = STATUS_OFFLINE;

    public NetworkStatusExtManager() {
    }

    public static NetworkStatusExtManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        public static final NetworkStatusExtManager instance = new NetworkStatusExtManager();

        public static NetworkStatusExtManager getInstance() {
            return instance;
        }
    }

    public int getStatus() {
        return currentStatus;
    }

    public void init() {
        initialize(true);
    }

    public void initialize(boolean refreshAtFirst) {
        // Only the first caller gets past compareAndSet. Later calls do nothing, even when
        // refreshAtFirst is true.
        if(initialized.compareAndSet(false, true)) {
            TraceUtils.trace("dingtalkbase", TAG, "Net status init");

            NetWorkStatusManager.getInstance().addListener(new NetWorkStatusManager.NetWorkStatusChangeAdapterListener() {
                @Override
                public void onNetworkChanged() {
                    TraceUtils.trace("dingtalkbase", TAG, "Net lwp connected");
                    // A network-changed event passes forceConnected true, so computeStatus treats
                    // the link as connected even if LWP does not report it yet.
                    notifyStatusChange(true);
                }

                @Override
                public void onNetworkTypeChanged() {
                    notifyStatusChange(false);
                }

                @Override
                public void onNetworkUnstable() {
                    notifyStatusChange(false);
                }
            });
            // Both media callbacks ignore their argument and only trigger a recomputation.
            WKManager.registerListener(new MediaControl() {
                @Override
                public void setSpeakerOn(boolean on) {
                    forceRefresh();
                }

                @Override
                public void setCameraOn(boolean on) {
                    forceRefresh();
                }
            });

            if(refreshAtFirst) {
                forceRefresh();
            }
        }
    }

    public final void forceRefresh() {
        notifyStatusChange(false);
    }

    public final void notifyStatusChange(final boolean forceConnected) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                int oldStatus = currentStatus;
                int newStatus = computeStatus(forceConnected);
                TraceUtils.trace("dingtalkbase", TAG, com.alibaba.doraemon.utils.StringUtils.getAppendString(
                        new String[]{"notifyStatusChange, before=", String.valueOf(oldStatus), ",new=", String.valueOf(newStatus) }));
                // Listeners are called only on a real change, and each receives the value just
                // stored.
                if (oldStatus != newStatus) {
                    currentStatus = newStatus;
                    for(StatusListener listener : listeners) {
                        listener.onStatusChanged(currentStatus);
                    }
                }
            }
        };
        // On the main thread the update finishes before this method returns. From any other thread
        // the caller returns before currentStatus changes.
        if (ThreadUtils.isMainThread()) {
            r.run();
        } else {
            MainHandler.getInstance().post(r);
        }
    }

    /**
     * Example: LWP connected with sync enabled gives 4. If sync then turns off, the next call sees
     * currentStatus 4 and returns 5, and the call after that sees 5 and returns 3. Without LWP, an
     * available network gives 2, otherwise 1.
     */
    public final int computeStatus(boolean forceConnected) {
        int status = STATUS_OFFLINE;

        if(forceConnected || LWP.isConnected()) {
            status = STATUS_CONNECTED;
        } else if(AndTools.isNetworkAvailable(null, true)) {
            status = STATUS_LIMITED;
        }

        if(status == STATUS_CONNECTED) {
            if(WKManager.isSyncEnabled()) {
                status = STATUS_PROXY_CONNECTED;
            } else if(currentStatus == STATUS_PROXY_CONNECTED) {
                status = STATUS_SYNCING;
            }
        }

        return status;
    }

    public void addListener(StatusListener listener) {
        if(listener != null) {
            // A listener already present by equals is not added a second time, so it is never
            // notified twice per change.
            if(!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void refreshStatus() {
        forceRefresh();
    }

    public void removeListener(StatusListener listener) {
        if(listener != null) {
            listeners.remove(listener);
        }
    }

    public interface StatusListener {
        /**
         * 状态发生变更时回调。
         */
        void onStatusChanged(int status);
    }
}
