/*
 * Makes threads that need full-text search wait for a database until another thread calls
 * setFtsLoaded or a bounded timeout runs out. getInstance returns one lock per database name from
 * a shared map. A real waiting lock is built only when a parameter interface is installed, reports
 * locking enabled and lists the name; otherwise the caller gets the no-op DefaultFtsLoadedLock.
 * The parameter interface also supplies the wait time and receives one wait record per lock plus
 * trace messages, and each call to it is wrapped so its exceptions fall back to defaults.
 * resetFtsLoaded drops a name's map entry so the next getInstance builds a fresh lock.
 */
package com.alibaba.bee.impl;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.bee.DBManager;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FtsLoadedLock {
    /**
     * Shared no-op lock, created on the first getInstance call with that caller's name. It is
     * returned for empty names, while no parameter interface is set, and as the fallback after any
     * failure.
     */
    private static DefaultFtsLoadedLock sDefaultFtsLoadedLock;
    /**
     * Per-name cache, also used as the monitor for creating sDefaultFtsLoadedLock and for every
     * change to the map.
     */
    private static final HashMap<String, FtsLoadedLock> sFtsLoadedLockHashMap = new HashMap<>();
    /**
     * Volatile so an interface set on one thread is seen by others without locking; while it is
     * null every lookup yields the shared no-op lock.
     */
    private static volatile FtsLoadedLockParamInterface sFtsLoadedLockParamInterface;
    private String mDbName;
    /**
     * mIsReported lets record forward at most once per instance.
     */
    private volatile boolean mFtsLoaded = false, mIsReported = false;
    private final byte[] mFtsSync = new byte[0];
    /**
     * One-shot latch: once counted down it stays open and cannot be re-armed, so a reset is done
     * by discarding the instance instead.
     */
    private CountDownLatch mFtsCountDownLatch = new CountDownLatch(1);

    private static final int DEFAULT_WAIT_TIME = 300;
    /**
     * Cap in milliseconds on the configured wait; for example a configured 8000 becomes 5000.
     */
    private static final int MAX_WAIT_TIME = 5000;

    private FtsLoadedLock(String dbName) {
        mDbName = dbName;
    }

    public static FtsLoadedLock getInstance(String dbName) {
        FtsLoadedLock ret = null;
        synchronized (sFtsLoadedLockHashMap) {
            if (sDefaultFtsLoadedLock == null) {
                sDefaultFtsLoadedLock = new DefaultFtsLoadedLock(dbName);
            }

            try {
                if (TextUtils.isEmpty(dbName)) {
                    ret = sDefaultFtsLoadedLock;
                } else if (sFtsLoadedLockParamInterface == null) {
                    ret = sDefaultFtsLoadedLock;
                } else {
                    // A cached entry wins, so a name keeps its lock kind until resetFtsLoaded or a
                    // failed wait replaces it.
                    ret = sFtsLoadedLockHashMap.get(dbName);
                    if (ret != null) {
                        //do nothing
                    } else if (sFtsLoadedLockParamInterface.isLock() && inBlackList(dbName)) {
                        ret = new FtsLoadedLock(dbName);
                        trace(String.format("getInstance:%s", dbName));
                    } else {
                        ret = new DefaultFtsLoadedLock(dbName);
                    }

                    sFtsLoadedLockHashMap.put(dbName, ret);
                }
            } catch (Throwable e) {
                // An exception here leaves ret null or unassigned, and the null check below then
                // falls back to the shared default.
                trace(String.format("FtsLoadedLock.getInstance exception:%s,%s", dbName, e.getMessage()));
            }

            if (ret == null) {
                ret = sDefaultFtsLoadedLock;
            }
        }
        return ret;
    }

    /**
     * Returns the configured wait in milliseconds, capped at MAX_WAIT_TIME, or 300 when no
     * interface is set or the interface throws.
     */
    private static int getWaitTime() {
        int ret = DEFAULT_WAIT_TIME;
        if (sFtsLoadedLockParamInterface != null) {
            try {
                ret = sFtsLoadedLockParamInterface.getWaitTime();
                ret = Math.min(ret, MAX_WAIT_TIME);
            } catch (Throwable e) {
                ret = DEFAULT_WAIT_TIME;
                trace(String.format("FtsLoadedLock.getWaitTime exception:%s", e.getMessage()));
            }
        }
        return ret;
    }

    /**
     * Treats a name as listed when the interface throws.
     */
    private static boolean inBlackList(String dbName) {
        boolean ret = true;
        if (sFtsLoadedLockParamInterface != null) {
            try {
                ret = sFtsLoadedLockParamInterface.inBlockList(dbName);
            } catch (Throwable e) {
                ret = true;
                trace(String.format("FtsLoadedLock.isLock exception:%s", e.getMessage()));
            }
        }
        return ret;
    }

    private static boolean isLock() {
        boolean ret = false;
        if (sFtsLoadedLockParamInterface != null) {
            try {
                ret = sFtsLoadedLockParamInterface.isLock();
            } catch (Throwable e) {
                ret = false;
                trace(String.format("FtsLoadedLock.isLock exception:%s", e.getMessage()));
            }
        }
        return ret;
    }

    /**
     * The check-and-set under mFtsSync keeps concurrent waiters from both reporting; the interface
     * call itself runs outside that monitor.
     */
    private void record(String dbName, long await, boolean has) {
        if (DBManager.isDebuggable()) {
            Log.i("FtsLoadedLock", String.format("record:%s,%s", dbName, await));
        }

        synchronized (mFtsSync) {
            if (mIsReported) {
                return;
            }

            mIsReported = true;
        }

        if (sFtsLoadedLockParamInterface != null) {
            try {
                sFtsLoadedLockParamInterface.record(dbName, await, has);
            } catch (Exception e) {
                trace(String.format("FtsLoadedLock.record exception:%s,%s", mDbName, e.getMessage()));
            }
        }
    }

    public static void setFtsLoadedLockInterface(FtsLoadedLockParamInterface ftsLoadedLockInterface) {
        FtsLoadedLock.sFtsLoadedLockParamInterface = ftsLoadedLockInterface;
    }

    public static interface FtsLoadedLockParamInterface {
        boolean isLock();
        boolean inBlockList(String dbName);
        void record(String dbName, long await, boolean fail);
        void trace(String tag, String key, String value);
        int getWaitTime();
    }

    private static void trace(String msg) {
        if (sFtsLoadedLockParamInterface != null) {
            try {
                sFtsLoadedLockParamInterface.trace("BeeDb", "FtsLoadedLock", msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void awaitFtsLoadedLocked() {
        try {
            long before = SystemClock.elapsedRealtime();
            if (DBManager.isDebuggable()) {
                Log.i("FtsLoadedLock", String.format("awaitFtsLoadedLocked:%s=%s", mDbName, mFtsLoaded));
            }
            synchronized (mFtsSync) {
                if (mFtsLoaded) {
                    return;
                }
            }
            // isLock is re-read on every call, so turning locking off at runtime makes later waits
            // return at once even on a real lock.
            if (isLock()) {
                try {
                    mFtsCountDownLatch.await(getWaitTime(), TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    trace(String.format("awaitFtsLoadedLocked fail:%s,%s", mDbName, Log.getStackTraceString(e)));
                }
                long await = SystemClock.elapsedRealtime() - before;
                record(getDbName(), await, mFtsLoaded);
                if (DBManager.isDebuggable()) {
                    Log.i("FtsLoadedLock", String.format("awaitFtsLoadedLocked:%s=%s,mFtsCountDownLatch await %s", mDbName, mFtsLoaded, await));
                }
                synchronized (mFtsSync) {
                    if (!mFtsLoaded) {
                        trace(String.format("awaitFtsLoadedLocked overtime and fail:%s", mDbName));
                        // Opening the lock after a timeout lets later callers on this instance
                        // return at once instead of waiting again.
                        setFtsLoaded();
                    }
                }
            }
        } catch (Throwable e) {
            trace(String.format("FtsLoadedLock.awaitFtsLoadedLocked exception:%s,%s", mDbName, e.getMessage()));

            // After an unexpected error the name is remapped to the shared no-op lock, so later
            // getInstance calls for it stop waiting.
            synchronized (sFtsLoadedLockHashMap) {
                //no use any more
                sFtsLoadedLockHashMap.put(mDbName, sDefaultFtsLoadedLock);
            }
        }
    }

    public String getDbName() {
        return mDbName;
    }

    /**
     * Leaves this object untouched and only removes the cache entry. Threads still holding this
     * instance keep its state, while the next getInstance builds a new lock with a fresh latch.
     */
    public void resetFtsLoaded() {
        if (DBManager.isDebuggable()) {
            Log.i("FtsLoadedLock", String.format("resetFtsLoaded:%s", mDbName));
        }
        synchronized (sFtsLoadedLockHashMap) {
            sFtsLoadedLockHashMap.remove(getDbName());
        }
    }

    public void setFtsLoaded() {
        if (DBManager.isDebuggable()) {
            Log.i("FtsLoadedLock", String.format("setFtsLoaded:%s", mDbName));
        }

        // The flag is set before countDown, so threads released from the latch read mFtsLoaded as
        // true when they call record.
        if(!mFtsLoaded) {
            synchronized (mFtsSync) {
                mFtsLoaded = true;
            }
            mFtsCountDownLatch.countDown();
            trace(String.format("setFtsLoaded:%s", mDbName));
        }
    }

    /**
     * No-op variant: waiting returns immediately and setFtsLoaded has no effect.
     */
    public static class DefaultFtsLoadedLock extends FtsLoadedLock {

        private DefaultFtsLoadedLock(String dbName) {
            super(dbName);
        }

        @Override
        public void awaitFtsLoadedLocked() {
            //do nothing
        }

        @Override
        public void setFtsLoaded() {
            //do nothing
        }
    }
}
