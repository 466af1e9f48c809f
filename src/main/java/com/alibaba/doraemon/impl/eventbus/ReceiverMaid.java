/*
 * Wraps a BroadcastReceiver so that broadcasts reach it only while the owning Activity is in the
 * foreground. The constructor only stores state. start registers a ReceiverProxy, either on the
 * activity or through BroadcastRegistry for local receivers, and then hooks activity lifecycle
 * callbacks. While stopped, the proxy holds the latest broadcast per action in mToDeliverys and
 * onActivityResumed delivers them. onActivityDestroyed unregisters the proxy, drops held
 * broadcasts as EVENT_CLEAR and removes the lifecycle hook.
 */
package com.alibaba.doraemon.impl.eventbus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.BroadcastRegistry;

public class ReceiverMaid extends ActivityLifecycleCallbacksCompat {
    /**
     * Keeps the Context and Intent together so a held broadcast can be delivered later with the
     * same arguments onReceive first got.
     */
    public class Broadcast {
        public Broadcast(Context c, Intent i){
            this.mContext = c;
            this.mIntent = i;
        }

        public Context mContext;
        public Intent  mIntent;
    }

    public class ReceiverProxy extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing is delivered once onActivityDestroyed has cleared the delegate.
            if (mDelegate == null) {
                return;
            }
            
            // Tags the intent with the delegate's class name before any monitor sees it, so
            // EventMonitorTask implementations can tell which receiver an intent belongs to.
            intent.putExtra("com.alibaba.doraemon.RECEIVER", mDelegate.getClass().getName());
            EventButlerImpl.notifyThreadMonitor(intent, EventButlerImpl.EVENT_START);
            synchronized (this) {
                // Broadcasts are held per action, so a newer one replaces an older one with the
                // same action; two such intents arriving while stopped deliver only the second on
                // resume.
                if (mIsStoped) {
                    if(null != intent.getAction()){
                        mToDeliverys.put(intent.getAction(), new Broadcast(context, intent));
                    } else {
                        // Broadcasts without an action share the "default" slot with any whose
                        // action is literally "default".
                        mToDeliverys.put(DEFAULT_ACTION, new Broadcast(context, intent));
                    }
                    
                } else {
                    EventButlerImpl.notifyThreadMonitor(intent, EventButlerImpl.EVENT_BEFORE);
                    mDelegate.onReceive(context, intent);
                    EventButlerImpl.notifyThreadMonitor(intent, EventButlerImpl.EVENT_AFTER);
                }
            }
            
        }
    }

    private Activity         mActivity;
    private BroadcastReceiver         mDelegate;
    private boolean                   mIsLocalReceiver;
    private BroadcastReceiver         mProxy;

    private boolean                   mIsStoped = false;
    private IntentFilter              mFilter;
    
    private static final String DEFAULT_ACTION = "default";

    private HashMap<String, Broadcast> mToDeliverys = new HashMap<String, Broadcast>();
    
    /**
     * Set in start; when it is null, registration and unregistration go through the Application
     * instead.
     */
    LifecycleMonitor mLifecycleMonitor;
    
    public ReceiverMaid(Activity activity, BroadcastReceiver receiver,
            IntentFilter filter, boolean isLocalReceiver) {
        // For a finishing activity mActivity stays null, so start returns without registering
        // anything.
        if(activity.isFinishing()){
            return;
        }
        mActivity = activity;
        mDelegate = receiver;
        mIsLocalReceiver = isLocalReceiver;
        mProxy = new ReceiverProxy();
        mFilter = filter;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            // Only the activity this receiver was started for is handled; events for other
            // activities are ignored.
            if (mActivity == activity) {
                // Unregisters from the same place start registered with, chosen by
                // mIsLocalReceiver.
                if (mIsLocalReceiver) {
                    BroadcastRegistry.getInstance(mActivity).unregisterReceiver(
                            mProxy);
                } else {
                    mActivity.unregisterReceiver(mProxy);
                }
                mDelegate = null;
                mActivity = null;
                if(null != mToDeliverys){
                    if(mToDeliverys.size() > 0){
                        Iterator<Broadcast> iterator = mToDeliverys.values().iterator();
                        while (iterator.hasNext()) {
                            Broadcast b = iterator.next();
                            if(null != b ){
                                // Held broadcasts are reported as EVENT_CLEAR and thrown away
                                // undelivered.
                                EventButlerImpl.notifyThreadMonitor(b.mIntent,
                                    EventButlerImpl.EVENT_CLEAR);
                                
                                iterator.remove();
                            } else {
                                iterator.remove();
                            }
                        }
                    }
                    mToDeliverys.clear();
                }
                mFilter = null;
                if(null != mLifecycleMonitor){
                    mLifecycleMonitor.unregisterActivityLifecycleCallbacks(this);
                } else {
                    DoraemonLog.outLogError("ReceiverMaid", "ReceiverMaid onActivityDestroyed lifecycleMonitor is null !");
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
        synchronized (this) {
            if (mActivity == activity) {
                mIsStoped = false;
                // Delivery follows HashMap iteration order, not arrival order; if the delegate
                // throws, that broadcast and any not yet visited stay held.
                if (mToDeliverys != null && mToDeliverys.size() > 0) {
                    Iterator<Broadcast> iterator = mToDeliverys.values().iterator();
                    while (iterator.hasNext()) {
                        Broadcast broadcast = iterator.next();
                        if(null != broadcast){
                            EventButlerImpl.notifyThreadMonitor(broadcast.mIntent,
                                    EventButlerImpl.EVENT_BEFORE);
                            mDelegate.onReceive(broadcast.mContext, broadcast.mIntent);
                            EventButlerImpl.notifyThreadMonitor(broadcast.mIntent,
                                    EventButlerImpl.EVENT_AFTER);
                            iterator.remove();
                        } else {
                            iterator.remove();
                        }
                        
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
        // Only stop starts holding; a paused but visible activity still receives broadcasts
        // directly.
        if (mActivity == activity) {
            mIsStoped = true;
        }
    }

    /**
     * Must be called after construction for anything to be registered. The proxy is registered
     * before the lifecycle hook, so a broadcast arriving in between is delivered directly, since
     * mIsStoped starts false.
     */
    public void start() {
        if (mActivity == null) {
            return;
        }

        if (mIsLocalReceiver) {
            BroadcastRegistry.getInstance(mActivity).registerReceiver(mProxy,
                    mFilter);
        } else {
            mActivity.registerReceiver(mProxy, mFilter);
        }
        mLifecycleMonitor = (LifecycleMonitor) Doraemon
                .getArtifact("LIFECYCLE");
        if (null != mLifecycleMonitor) {
            mLifecycleMonitor.registerActivityLifecycleCallbacks(this);
        } else {
            DoraemonLog.outLogError("ReceiverMaid",
                    "ReceiverMaid onActivityDestroyed lifecycleMonitor is null !");
            mActivity.getApplication().registerActivityLifecycleCallbacks(mCallback);
        }
    }
}
