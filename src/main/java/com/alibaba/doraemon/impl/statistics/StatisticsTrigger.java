/*
 * Turns the app's foreground and background transitions into listener callbacks plus a repeating
 * sample timer, all on one HandlerExecutor thread. On each transition, both sample runnables are
 * cancelled, every listener gets the enter event, and the matching sample runnable is scheduled;
 * that runnable notifies listeners and reschedules itself each interval. A heartbeat broadcast
 * runs correctTaskDelay so sampling realigns with wall-clock time. The listener list is copied
 * before each dispatch, so additions or removals made during a callback take effect from the next
 * round. trigger and related methods post one-off work to the executor's handler, or to a
 * main-looper fallback before that handler exists.
 */
package com.alibaba.doraemon.impl.statistics;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastRegistry;
import unnamed.ListFactory;

/**
 * 统计触发包括进出后台
 * 
 */

public class StatisticsTrigger
{
    /**
     * Created lazily by getInstance; building it registers the lifecycle listener and the
     * heartbeat receiver.
     */
    private static StatisticsTrigger sInstance;

    /**
     * 前台
     */
    private int                      FOREGROUND_SAMPLE_INTERVAL = 10 * 60 * 1000;
    /**
     * 后台
     */
    private int                      BACKGROUND_SAMPLE_INTERVAL = 30 * 60 * 1000;

    /**
     * Dispatch iterates over a copy of this list, never the list itself.
     */
    private final List<OnTriggerListener> mOnTriggerListeners    = ListFactory.create();

    /**
     * Broadcasts with this action prompt a timer correction.
     */
    private static final String ACTION_LWP_HEARTBEAT = "com.alibaba.dingtalk.HEARTBEAT";
    private static final String TAG = "StatisticsTrigger";
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private StatisticsTrigger()
    {
        // Field initializers run before this body, so mAPPStateListener and mHeartbeatReceiver are
        // already non-null when registered here.
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        monitor.registerAppStateListener(mAPPStateListener);
        mHandlerExecutor = new HandlerExecutor("StatisticsTrigger");
        // The intervals are instance fields, so this adjustment is made before any sample can be
        // scheduled.
        if (CommonUtils.isHuaweiBrand()) {
        	// 如果是华为机型，前台后台的时间调整为15分钟,90分钟
        	FOREGROUND_SAMPLE_INTERVAL =  900000;
        	BACKGROUND_SAMPLE_INTERVAL =  5400000;
        }
        //注册heartbeat
        IntentFilter preHandleIntentFilter = new IntentFilter(ACTION_LWP_HEARTBEAT);
        // Registered through BroadcastRegistry with the Doraemon context.
        BroadcastRegistry.getInstance(Doraemon.getContext()).registerReceiver(mHeartbeatReceiver, preHandleIntentFilter);
    }

    BroadcastReceiver mHeartbeatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            DoraemonLog.outLogDebug(TAG, "StatisticsTrigger mHeartbeatReceiver  onReceive");
            // correctTaskDelay is started through the THREAD artifact rather than on the
            // receiver's thread, after the group and concurrency calls.
            com.alibaba.doraemon.threadpool.Thread threadManager = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            threadManager.addThread2Group(TAG);
            threadManager.setGroupConcurrents(1);
            threadManager.start(new Runnable() {
                @Override
                public void run() {
                    mHandlerExecutor.correctTaskDelay();
                }
            });
        }
    };
    /**
     * The single thread on which transitions, sample runs and delay correction are posted.
     */
    HandlerExecutor mHandlerExecutor;
    /**
     * Enter events fire once per transition; sample events fire each interval while the app stays
     * in that state.
     */
    public interface OnTriggerListener
    {
        public void onEnterForeground();
        public void onForegroundSample();
        public void onEnterBackground();
        public void onBackgroundSample();
    }

    private APPStateListener mAPPStateListener = new APPStateListener()
    {
        @Override
        public void onEnterBackground()
        {
            // Posting to the executor keeps transitions in order with the sample runnables that
            // run there.
            mHandlerExecutor.doPost(new Runnable() {
                @Override
                public void run() {
                	// Cancelling both loops first stops the old state's sampling; otherwise two
                	// self-rescheduling loops could run at once.
                	mHandlerExecutor.remove(mFGSampleRunnable);
                	mHandlerExecutor.remove(mBGSampleRunnable);
                    List<OnTriggerListener> triggerListeners = null;
                    int size = mOnTriggerListeners.size();
                    if(size > 0) {
                        triggerListeners = new ArrayList<OnTriggerListener>(size);
                        triggerListeners.addAll(mOnTriggerListeners);
                    }

                    if(triggerListeners != null) {
                        for (OnTriggerListener listener : triggerListeners){
                            listener.onEnterBackground();
                        }
                    }
                    // The first background sample comes one full interval after entering, by
                    // default 30 minutes.
                    mHandlerExecutor.doPostDelay(mBGSampleRunnable,BACKGROUND_SAMPLE_INTERVAL);
                }
            });
        }

        @Override
        public void onEnterForeground()
        {
            mHandlerExecutor.doPost(new Runnable() {
                @Override
                public void run() {
                	mHandlerExecutor.remove(mFGSampleRunnable);
                	mHandlerExecutor.remove(mBGSampleRunnable);
                    List<OnTriggerListener> triggerListeners = null;
                    int size = mOnTriggerListeners.size();
                    if(size > 0) {
                        triggerListeners = new ArrayList<OnTriggerListener>(size);
                        triggerListeners.addAll(mOnTriggerListeners);
                    }

                    if(triggerListeners != null) {
                        for (OnTriggerListener listener : triggerListeners){
                            listener.onEnterForeground();
                        }
                    }
                    mHandlerExecutor.doPostDelay(mFGSampleRunnable, FOREGROUND_SAMPLE_INTERVAL);
                }
            });
        }
    };
    
    /**
     * Entering background at wall time T gives samples at T+30 min, T+60 min and so on, until a
     * transition removes it.
     */
    private Runnable mBGSampleRunnable = new Runnable() {
        @Override
        public void run() {
            List<OnTriggerListener> triggerListeners = null;
            int size = mOnTriggerListeners.size();
            if(size > 0) {
                triggerListeners = new ArrayList<OnTriggerListener>(size);
                triggerListeners.addAll(mOnTriggerListeners);
            }

            if(triggerListeners != null) {
                for (OnTriggerListener listener : triggerListeners){
                    listener.onBackgroundSample();
                }
            }
            // Rescheduling only after dispatch measures each interval from the end of the previous
            // round.
            mHandlerExecutor.doPostDelay(mBGSampleRunnable,BACKGROUND_SAMPLE_INTERVAL);
        }
    };

    /**
     * Mirrors the background loop with the foreground interval, by default T+10 min, T+20 min and
     * so on.
     */
    private Runnable mFGSampleRunnable = new Runnable() {
        @Override
        public void run() {
            List<OnTriggerListener> triggerListeners = null;
            int size = mOnTriggerListeners.size();
            if(size > 0) {
                triggerListeners = new ArrayList<OnTriggerListener>(size);
                triggerListeners.addAll(mOnTriggerListeners);
            }
            
            if(triggerListeners != null) {
                for (OnTriggerListener listener : triggerListeners){
                    listener.onForegroundSample();
                }
            }
            mHandlerExecutor.doPostDelay(mFGSampleRunnable,FOREGROUND_SAMPLE_INTERVAL);
        }
    };

    /**
     * Returns the executor's handler once its looper is prepared; before that it returns a
     * main-looper handler, created once and cached in mMainLooperHandler.
     */
    private Handler getHandleInner()
    {
        Handler result = mHandlerExecutor.getHandler();
        if ( null == result ) {
            result = mMainLooperHandler;
            if ( null == result ) {
                result = new Handler(Looper.getMainLooper());
                mMainLooperHandler = result;
            }
        }
        return result;
    }

    Handler mMainLooperHandler;

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized StatisticsTrigger getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new StatisticsTrigger();
        }
        return sInstance;
    }

    /**
     * addTriggerListenerAtEnd
     * 
     * @param listener
     */
    public void addTriggerListenerAtEnd(OnTriggerListener listener)
    {
        if (listener != null) {
            // Inserting at index size is the same as appending.
            mOnTriggerListeners.add(mOnTriggerListeners.size(), listener);
        }
    }

    /**
     * addTriggerListenerAtHead
     * 
     * @param listener
     */
    public void addTriggerListenerAtHead(OnTriggerListener listener)
    {
        if (listener != null) {
            // A listener inserted at index 0 is notified before all earlier ones.
            mOnTriggerListeners.add(0, listener);
        }
    }

    /**
     * addTriggerListener
     * 
     * @param listener
     */
    public void addTriggerListener(OnTriggerListener listener)
    {
        if (listener != null) {
            // Null listeners are ignored by every add and remove method here.
            mOnTriggerListeners.add(listener);
        }
    }

    /**
     * removeTriggerListener
     * 
     * @param listener
     */
    public void removeTriggerListener(OnTriggerListener listener)
    {
        if (listener != null) {
            mOnTriggerListeners.remove(listener);
        }
    }

    /**
     * trigger
     * 
     * @param runnable
     */
    public void trigger(Runnable runnable)
    {
        // Posted straight to a Handler and not through the executor's buffer, so before the looper
        // is ready it runs on the main thread.
        if (runnable != null) {
            getHandleInner().post(runnable);
        }
    }

    /**
     * triggerAtFixedDelay
     * 
     * @param runnable
     */
    public void triggerAtFixedDelay(Runnable runnable, int delay)
    {
        if (runnable != null) {
            // The delay is in milliseconds and, like trigger, bypasses the sample queue and its
            // wall-clock correction.
            getHandleInner().postDelayed(runnable, delay);
        }
    }

    /**
     * May be the main-looper fallback, not the executor's handler.
     */
    public Handler getHandler() {
        return getHandleInner();
    }

    public HandlerThread getHandlerThread() {
        return mHandlerExecutor.getHandlerThread();
    }

    public void removeRunnabletrigger(Runnable runnable){
        if(runnable != null){
            // Acts only on the handler getHandleInner returns at the time of the call.
            getHandleInner().removeCallbacks(runnable);
        }
    }
}
