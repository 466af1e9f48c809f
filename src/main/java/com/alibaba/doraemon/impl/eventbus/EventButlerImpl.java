/*
 * Builds the lifecycle-aware wrappers: Proxy callbacks backed by CallbackV4Maid, CallbackMaid or
 * CallbackMaidForLifecycleOwner, handlers backed by HandlerMaid, and receivers backed by
 * ReceiverMaid. When the running mode is 1 and a debugger is attached, callbacks are returned
 * unwrapped. A static list of EventMonitorTask objects, shared by all instances, is told by the
 * maids when an event is sent, before and after it is delivered, and when a held event is thrown
 * away.
 */
package com.alibaba.doraemon.impl.eventbus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.eventbus.AdapterCallback;
import com.alibaba.doraemon.eventbus.EventButler;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.lifecycle.LifecycleOwner;

public class EventButlerImpl implements EventButler {
    /**
     * Copy-on-write, so monitors can be added or removed from any thread, even from inside a
     * monitor callback, without disturbing a pass in notifyThreadMonitor.
     */
    private static List<EventMonitorTask> sEventMonitors = new CopyOnWriteArrayList<EventMonitorTask>();
    
    /**
     * Stages passed to notifyThreadMonitor: START when a message is sent or a broadcast arrives,
     * BEFORE and AFTER around delivery, and CLEAR when a held event is dropped on destroy.
     */
    public static final int EVENT_START = 1;
    public static final int EVENT_BEFORE = 2;
    public static final int EVENT_AFTER = 3;
    public static final int EVENT_CLEAR = 4;

    @Override
    public void registerEventMonitor(EventMonitorTask eventMonitor) {
        sEventMonitors.add(eventMonitor);
    }

    @Override
    public void unregisterEventMonitor(EventMonitorTask eventMonitor) {
        sEventMonitors.remove(eventMonitor);
    }

    @Override
    public Handler newHandler(Handler.Callback callback, Activity activity, Looper looper) {
        return new HandlerMaid(activity, callback, looper).toHandler();
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, Activity activity, IntentFilter filter) {
        // Registration happens in start, not in the constructor; if the activity is already
        // finishing, start does nothing.
        new ReceiverMaid(activity, receiver, filter, false).start();
    }

    @Override
    public void registerLocalReceiver(BroadcastReceiver receiver,
            Activity activity, IntentFilter filter) {
        new ReceiverMaid(activity, receiver, filter, true).start();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T newCallback(Object delegate, Class<T> impunity, Fragment fragment) {

        if (isDebuggerConnected()) {
            return (T) delegate;
        }

        return (T) Proxy.newProxyInstance(delegate.getClass().getClassLoader(),
                new Class<?>[] { impunity },
                new CallbackV4Maid(delegate,fragment));
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T newCallback(Object delegate, Class<T> impunity, Activity activity) {
        if (isDebuggerConnected()) {
            return (T) delegate;
        }
        // When the switch is on, callbacks for the activity class named OneIMAgentActivity are
        // returned unwrapped.
        if (DoraemonSwitch.isOneIMActivityNoUseCallbackMaid() && ignoreActivity(activity)){
            return (T) delegate;
        }

        return (T) Proxy.newProxyInstance(delegate.getClass().getClassLoader(),
                new Class<?>[] { impunity },
                new CallbackMaid(delegate, activity));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> AdapterCallback<T> newAdapterCallback(Object delegate, Class<T> impunity, Fragment fragment) {
        if (isDebuggerConnected()) {
            // The maid slot is null whenever the delegate is returned unwrapped.
            return new AdapterCallback<T>((T) delegate, null);
        }
        
        CallbackV4Maid maid = new CallbackV4Maid(delegate, fragment);
        T proxyedCallback = (T) Proxy.newProxyInstance(delegate.getClass()
                .getClassLoader(), new Class<?>[] { impunity }, maid);
        return new AdapterCallback<T>(proxyedCallback, maid);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> AdapterCallback<T> newAdapterCallback(Object delegate, Class<T> impunity, Activity activity) {
        if (isDebuggerConnected()) {
            return new AdapterCallback<T>((T) delegate, null);
        }
        
        if (DoraemonSwitch.isOneIMActivityNoUseCallbackMaid() && ignoreActivity(activity)){
            return new AdapterCallback<T>((T) delegate, null);
        }
        
        CallbackMaid maid = new CallbackMaid(delegate, activity);
        T proxyedCallback = (T) Proxy.newProxyInstance(delegate.getClass().getClassLoader(), new Class<?>[] { impunity }, maid);
        return new AdapterCallback<T>(proxyedCallback, maid);
    }

    private boolean ignoreActivity(Activity activity){
        if(activity !=null && TextUtils.equals(activity.getClass().getSimpleName(),"OneIMAgentActivity")){
            return true;
        }
        return false;
    }
    
    /**
     * Whether a debugger is attached while running in debug mode.
     */
    private boolean isDebuggerConnected(){
        return 1 == Doraemon.getRunningMode() &&
                Debug.isDebuggerConnected();
    }
    
    /**
     * Iterates a snapshot from last to first, so the most recently registered monitor hears first;
     * a state other than the four constants is ignored.
     */
    public static void notifyThreadMonitor(Object object, int state) {
        EventMonitorTask[] monitors = sEventMonitors.toArray(new EventMonitorTask[0]);
        for (int i = monitors.length - 1; i >= 0; i--) {
            EventMonitorTask monitor = monitors[i];
            if (state == EVENT_BEFORE) {
                monitor.onBeforeEventExecute(object);
            } else if (state == EVENT_AFTER) {
                monitor.onAfterEventExecute(object);
            } else if(state == EVENT_START){
                monitor.onEventStart(object);
            } else if(state == EVENT_CLEAR){
                monitor.onEventClear(object);
            }
        }
    }

    @Override
    public <T> AdapterCallback<T> newAdapterCallback(Object delegate, Class<T> impunity, Activity activity,
            LifecycleOwner lifecycleOwner) {
        
        // A null owner with a non-null activity, or an owner that is itself an Activity, goes to
        // the activity overload. Every other case, including both being null, is bound to the
        // owner through CallbackMaidForLifecycleOwner.
        if(lifecycleOwner == null && activity != null) {
            return newAdapterCallback( delegate,  impunity,  activity);
        } else if(lifecycleOwner instanceof Activity) {
            return newAdapterCallback( delegate,  impunity, (Activity) lifecycleOwner);
        } else {
            
            if (isDebuggerConnected()) {
                return new AdapterCallback<T>((T) delegate, null);
            }
            
            CallbackMaidForLifecycleOwner maid = new CallbackMaidForLifecycleOwner(delegate, lifecycleOwner);
            T proxyedCallback = (T) Proxy.newProxyInstance(delegate.getClass().getClassLoader(), new Class<?>[] { impunity }, maid);
            return new AdapterCallback<T>(proxyedCallback, maid);
        }
        
    }

    @Override
    public <T> T newCallback(Object delegate, Class<T> impunity, Activity activity, LifecycleOwner lifecycleOwner) {
        if(lifecycleOwner == null && activity != null) {
            return newCallback( delegate,  impunity,  activity);
        } else if(lifecycleOwner instanceof Activity) {
            return newCallback( delegate,  impunity, (Activity) lifecycleOwner);
        } else {
            // Same debugger rule as the other overloads: the delegate comes back unwrapped.
            if (isDebuggerConnected()) {
                return (T) delegate;
            } 
            return (T) Proxy.newProxyInstance(delegate.getClass().getClassLoader(),
                    new Class<?>[] { impunity },
                    new CallbackMaidForLifecycleOwner(delegate, lifecycleOwner));
        }
    }
}
