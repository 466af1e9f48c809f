/*
 * Ties offline task execution to network state and the current user. start registers one network
 * listener, at most once; the listener updates the connected flag and pauses or resumes the shared
 * OfflineTaskExecutor as the connection drops or comes back. initForUser stops that executor and
 * derives a per-user database file name. getExecutor creates a two-thread pool on first use unless
 * setExecutor supplied one earlier.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.offline.OfflineTaskExecutor;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.NetworkListener;
import com.alibaba.doraemon.utils.MD5Util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class OfflineTaskManager {
    public static final String DB_TASK_NAME = "OfflineTask";
    public static final int THREAD_POOL_SIZE = 2;
    public static final String TAG = "nv8";
    /**
     * initialized stops start from registering the listener twice; connected starts false and is
     * written only by the network callbacks.
     */
    public boolean initialized = false, connected = false;
    public String dbName = null;
    public Executor executor = null;

    public static String getTag() {
        return TAG;
    }

    public OfflineTaskManager() {
    }

    public static OfflineTaskManager INSTANCE = null;

    public static OfflineTaskManager getInstance() {
        if (INSTANCE == null) {
            synchronized (OfflineTaskManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OfflineTaskManager();
                }
            }
        }
        return INSTANCE;
    }

    public String getDbName() {
        return this.dbName;
    }

    /**
     * Locks on this so that concurrent first calls share one pool; a later setExecutor replaces
     * the pool that earlier callers received.
     */
    public Executor getExecutor() {
        synchronized (this) {
            if (this.executor == null) {
                this.executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
            }
            return this.executor;
        }
    }

    public synchronized void start() {
        if (!this.initialized) {
            registerNetworkListener();
            this.initialized = true;
        }
    }

    public boolean isConnected() {
        return this.connected;
    }

    public final void registerNetworkListener() {
        LWP.addNetworkListener(new NetworkListener.NetworkListenerAdapter() {
            @Override
            public void onDisconnected(Exception ex) {
                Log.d(OfflineTaskManager.getTag(), "disconnected");
                OfflineTaskManager.this.connected = false;
                OfflineTaskExecutor.getInstance().pause();
            }

            @Override
            public void onConnected() {
                Log.d(OfflineTaskManager.getTag(), "connected");
                OfflineTaskManager.this.connected = true;
                OfflineTaskExecutor.getInstance().resume();
            }
        });
    }

    /**
     * The executor is stopped before the name changes, even for an empty uid, and a null or empty
     * uid sets dbName to null; otherwise the name is the MD5 of OfflineTask followed by the uid,
     * plus .db.
     */
    public void initForUser(String uid) {
        OfflineTaskExecutor.getInstance().stop();
        if (TextUtils.isEmpty(uid)) {
            this.dbName = null;
            return;
        }
        String name = StringUtils.concat(DB_TASK_NAME, uid);
        this.dbName = MD5Util.md5(name) + ".db";
    }

    /**
     * A null argument is ignored and the current executor is kept.
     */
    public void setExecutor(Executor executor) {
        synchronized (this) {
            if (executor != null) {
                this.executor = executor;
            }
        }
    }
}
