/*
 * Times out keys that are started but not ended within mTimeOut milliseconds. startTrace and
 * endTrace run on the main thread and update two concurrent maps. A delayed message on a private
 * HandlerThread scans the start times, moves expired keys and their objects into mVictims, and
 * posts run() to the UI thread to hand that list to the listener. The scan reschedules itself
 * while keys remain.
 */
package com.alibaba.doraemon.impl.image.track;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.Preconditions;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 实时超时放弃策略，在startTrace之后超时时间（默认1分钟）内没有收到endTrace标记的id作为超时处理
 */
public class RealTimeOutTrace extends AbsTimeOutTrace implements Handler.Callback, Runnable {
    private final static String TAG = "TimeOutTrack";

    private final static int TIME_OUT_WHAT = 0;

    /**
     * Default of 60,000 ms, used by the one-argument constructor.
     */
    private final static int TIMEOUT = 1 * 60 * 1000;

    private final Handler mHandler;

    private final Map<String, Long> mTimeoutMap;

    private final Map<String, Object> mExtraMap;

    /**
     * Refilled by each scan on the handler thread; the listener gets a read-only view of this same
     * list.
     */
    private final List<Pair<String, Object>> mVictims;

    private final int mTimeOut;

    public static void assertMainThread() {
        CommonUtils.throwExceptionNotMainThread();
    }

    public RealTimeOutTrace(AbsTimeOutTrace.OnTimeOutListener onTimeOutListener) {
        this(TIMEOUT, onTimeOutListener);
    }

    public RealTimeOutTrace(int timeOut, AbsTimeOutTrace.OnTimeOutListener onTimeOutListener) {
        super(onTimeOutListener);
        Preconditions.checkArgument(timeOut > 0, "timeOut <= 0");
        // Must be constructed on the main thread; each instance starts its own HandlerThread for
        // the scans.
        assertMainThread();
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper(), this);
        mTimeoutMap = new ConcurrentHashMap<String, Long>();
        mExtraMap = new ConcurrentHashMap<String, Object>();
        mVictims = new CopyOnWriteArrayList<Pair<String, Object>>();
        mTimeOut = timeOut;
    }

    /**
     * 延时超时时间后检查是否有请求超时
     */
    private void delayProcess() {
        mHandler.sendEmptyMessageDelayed(TIME_OUT_WHAT, mTimeOut);
    }

    private void handleTimeOutKeys() {
        mVictims.clear();
        Long trackTime = null;
        long nowTime = SystemClock.elapsedRealtime();
        for (Iterator<String> keyIter = mTimeoutMap.keySet().iterator(); keyIter.hasNext(); ) {
            String trackKey = keyIter.next();
            trackTime = mTimeoutMap.get(trackKey);
            // 已经超过超时时间没有处理，判断为超时
            if (trackTime != null && nowTime - trackTime > mTimeOut) {
                mVictims.add(new Pair<String, Object>(trackKey, mExtraMap.remove(trackKey)));
                keyIter.remove();
            }
        }
        // Posted even when nothing expired, so the listener can receive an empty list.
        CallbackUtils.runOnUiThread(this);
        if (!mTimeoutMap.isEmpty()) {
            delayProcess();
        }
    }

    @Override
    public void endTrace(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        assertMainThread();
        mExtraMap.remove(key);
        mTimeoutMap.remove(key);
    }

    @Override
    public boolean handleMessage(Message msg) {
        handleTimeOutKeys();
        return true;
    }

    @Override
    public void run() {
        mOnTimeOutListener.onTimeOut(Collections.unmodifiableList(mVictims));
    }

    @Override
    public void startTrace(String key, Object object) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        assertMainThread();
        // A repeated start keeps the first timestamp and object; the object must be non-null,
        // since ConcurrentHashMap rejects null values.
        if (mTimeoutMap.get(key) == null) { // 避免同一个key多次startTrace
            mExtraMap.put(key, object);
            mTimeoutMap.put(key, SystemClock.elapsedRealtime());
            // Keeps at most one scan queued; later scans are chained from handleTimeOutKeys.
            if (!mHandler.hasMessages(TIME_OUT_WHAT)) {
                delayProcess();
            }
        }
    }

    @Override
    public void unTrace(String key) {
        // Same as endTrace: the key is dropped without being reported.
        endTrace(key);
    }
}
