/*
 * Counts the holders of one trace id in three ways: a total count, a count per calling thread
 * keyed by thread id, and a separate transfer count. Each increment or decrement runs under the
 * instance lock and then calls every registered listener while still holding that lock. The
 * listener list is static and copy-on-write, so a listener can be added while a notification loop
 * is running.
 */
package com.alibaba.doraemon.impl.trace;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TraceIdReference {
    private static final String TAG = "TraceIdReference";
    private static List<TraceIdRefListener> sListeners = new CopyOnWriteArrayList<TraceIdRefListener>();

    /**
     * The list accepts duplicates, so a listener added twice is notified twice for each change.
     */
    public static synchronized void addListener(TraceIdRefListener listener) {
        if (sListeners == null) {
            sListeners = new CopyOnWriteArrayList<TraceIdRefListener>();
        }
        sListeners.add(listener);
    }

    private String mTag;
    private String mTraceId;
    //每个线程各自的引用计数
    private Map<Long, Integer> mThreadRef = new HashMap<Long, Integer>();
    //传递引用计数
    private int mTransferRefCount = 0;
    //引用计算，总的不同线程的相同tid的引用计数
    private int mRefCount = 0;

    public TraceIdReference(String tid) {
        mTraceId = tid;
    }

    /**
     * The total count never goes below 0; a decrement at 0 is logged instead. Returns what is left
     * for the calling thread. For example, a thread holding 2 gets back 1, and a thread holding 1
     * gets back 0 and its entry is removed. A thread with no entry also gets 0.
     */
    public int decRef() {

        synchronized (this) {

            if (mRefCount > 0) {
                mRefCount = mRefCount - 1;
            } else {
                Log.e(TAG, "ref is 0,can't dec");
            }

            long threadId = Thread.currentThread().getId();
            int r = 0;
            Integer o = mThreadRef.get(threadId);
            if (o != null) {
                r = o.intValue();
                r -= 1;
                if (r > 0) {
                    mThreadRef.put(threadId, r);
                } else {
                    mThreadRef.remove(threadId);
                }
            } else {
                Log.e(TAG, "thread ref is 0,can't dec");
            }


            // Listeners are told even when neither count changed.
            for (TraceIdRefListener listener : sListeners) {
                listener.onTraceIdRefChanged(this);
            }

            return r;
        }
    }

    /**
     * The transfer count never goes below 0; a decrement at 0 only logs and then notifies.
     */
    public synchronized void decTransferRef() {
        if (mTransferRefCount > 0) {
            mTransferRefCount = mTransferRefCount - 1;
        } else {
            Log.e(TAG, "TransferRefCount is 0,can't dec");
        }

        for (TraceIdRefListener listener : sListeners) {
            listener.onTraceIdRefChanged(this);
        }
    }

    public synchronized int getRefCount() {
        return mRefCount;
    }

    public String getTag() {
        return mTag;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public synchronized int getTransferRefCount() {
        return mTransferRefCount;
    }

    /**
     * Returns the calling thread's count after the increment, so the first call on a thread
     * returns 1.
     */
    public synchronized int incRef() {
        mRefCount++;

        long threadId = Thread.currentThread().getId();
        Integer o = mThreadRef.get(threadId);
        int refCount = 1;
        if (o == null) {
            mThreadRef.put(threadId, 1);
        } else {
            refCount = o.intValue() + 1;
            mThreadRef.put(threadId, refCount);
        }

        for (TraceIdRefListener listener : sListeners) {
            listener.onTraceIdRefChanged(this);
        }

        return refCount;
    }

    public synchronized void incTransferRef() {
        mTransferRefCount++;

        for (TraceIdRefListener listener : sListeners) {
            listener.onTraceIdRefChanged(this);
        }
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    /**
     * Called with the changed reference after every inc or dec call, while that reference's lock
     * is held.
     */
    public interface TraceIdRefListener {
        void onTraceIdRefChanged(TraceIdReference ref);
    }

}
