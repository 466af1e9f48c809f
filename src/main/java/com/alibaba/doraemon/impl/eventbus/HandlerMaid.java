/*
 * Builds a Handler whose messages reach a Handler.Callback only while the owning Activity is in
 * the foreground. While mIsStoped is set, HandlerProxy stores a copy of each message in mMessages,
 * one per what value, and onActivityResumed replays them directly to the callback.
 * onActivityDestroyed drops the callback and any held messages, reporting each as EVENT_CLEAR, and
 * unregisters the lifecycle listener set up in the constructor. Handler and lifecycle callbacks
 * synchronize on the HandlerMaid instance.
 */
package com.alibaba.doraemon.impl.eventbus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Trace;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.lifecycle.ActivityLifecycleCallbacksWrapper;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HandlerMaid extends ActivityLifecycleCallbacksCompat {
    @SuppressLint("HandlerLeak")
    public class HandlerProxy extends Handler {
        public HandlerProxy(Looper looper) {
            super(looper);
        }

        public HandlerProxy() {
        }

        /**
         * No Handler.Callback is passed to super, so Handler.dispatchMessage runs a posted
         * Runnable itself and never calls this method; only plain messages are held while stopped.
         */
        @Override
        public void handleMessage(Message msg) {
            synchronized (HandlerMaid.this) {
                // The callback is null after the activity is destroyed, and the message is then
                // dropped without any monitor event.
                if (mHDCallback == null) {
                    return;
                }

                // Message.obtain copies because the Looper recycles msg after handleMessage
                // returns. Messages are keyed by what, so two sends with what 7 while stopped
                // deliver only the second on resume.
                if (mIsStoped) {
                    mMessages.put(msg.what, Message.obtain(msg));
                    return;
                }
                
                EventButlerImpl.notifyThreadMonitor(msg, EventButlerImpl.EVENT_BEFORE);
                try {
                    Trace.beginSection(mHDCallback.getClass().getName());
                    
                    mHDCallback.handleMessage(msg);
                }finally {
                    Trace.endSection();
                }
                EventButlerImpl.notifyThreadMonitor(msg, EventButlerImpl.EVENT_AFTER);
            }
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Reports EVENT_START for every send that goes through sendMessageAtTime, which
            // includes sendMessage, the delayed variants and post.
            EventButlerImpl.notifyThreadMonitor(msg, EventButlerImpl.EVENT_START);
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }

    private Activity                mActivity;
    private boolean                 mIsStoped      = false;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Message>   mMessages      = new HashMap<Integer, Message>();

    private Handler.Callback        mHDCallback;
    private Handler                 mHandler;

    private LifecycleMonitor lifecycleMonitor;

    public HandlerMaid(Activity activity, Handler.Callback callback, Looper looper) {
        // A finishing activity gets no handler: mHandler stays null, so toHandler returns null.
        // The activity must be non-null.
        if(activity.isFinishing()){
            return;
        }
        mActivity = activity;
        mHDCallback = callback;
       
        if (looper == null) {
            mHandler = new HandlerProxy();
        } else {
            mHandler = new HandlerProxy(looper);
        }
        
        // Uses the shared LIFECYCLE monitor when there is one. Otherwise it registers a wrapper on
        // the Application and keeps it in the inherited mCallback, so onActivityDestroyed can
        // unregister the same object.
        lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if(null != lifecycleMonitor){
            lifecycleMonitor.registerActivityLifecycleCallbacks(this);
        } else {
            DoraemonLog.outLogError("HandlerMaid", "HandlerMaid lifecycleMonitor is null !");
            mCallback= new ActivityLifecycleCallbacksWrapper(this);
            mActivity.getApplication().registerActivityLifecycleCallbacks(mCallback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (HandlerMaid.this) {
            // Lifecycle events arrive for every activity; only the one this handler was created
            // for is acted on.
            if (activity == mActivity) {
                mHDCallback = null;
                mActivity = null;
                // Held messages are reported as EVENT_CLEAR and dropped without being delivered.
                if (mMessages.size() != 0) {
                    Iterator<Message> iterator = mMessages.values().iterator();
                    while (iterator.hasNext()) {
                        EventButlerImpl.notifyThreadMonitor(iterator.next(),
                                EventButlerImpl.EVENT_CLEAR);
                        iterator.remove();
                    }
                }
                mMessages.clear();
                if(null != lifecycleMonitor){
                    lifecycleMonitor.unregisterActivityLifecycleCallbacks(this);
                } else {
                    DoraemonLog.outLogError("HandlerMaid", "HandlerMaid onActivityDestroyed lifecycleMonitor is null !");
                    activity.getApplication().unregisterActivityLifecycleCallbacks(mCallback);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (HandlerMaid.this) {
            if (activity == mActivity) {
                mIsStoped = false;
                // Replays in HashMap order, not send order, while holding the lock. If the
                // callback throws, that message and any not yet visited stay held.
                if (mMessages.size() != 0) {
                    Iterator<Message> iterator = mMessages.values().iterator();
                    while (iterator.hasNext()) {
                        Message msg = iterator.next();
                        EventButlerImpl.notifyThreadMonitor(msg, EventButlerImpl.EVENT_BEFORE);
                        
                        try {
                            String name = mHandler.getClass().getName() + "/" + msg.what;
                            if (null != msg.getCallback()){
                                name = msg.getCallback().getClass().getName();
                            }
                            Trace.beginSection(name);
                            
                            mHDCallback.handleMessage(msg);
                        } finally {
                            Trace.endSection();
                        }
                        EventButlerImpl.notifyThreadMonitor(msg, EventButlerImpl.EVENT_AFTER);
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
            Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only stop starts holding; a paused but still visible activity keeps getting messages
        // directly.
        if (activity == mActivity) {
            mIsStoped = true;
        }
    }

    public Handler toHandler() {
        return mHandler;
    }
}
