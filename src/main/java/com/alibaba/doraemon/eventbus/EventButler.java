/*
 * Declares the event service contract. It creates Handlers and registers global or local broadcast
 * receivers bound to an Activity. It wraps a callback object as an instance of a given interface,
 * or as an AdapterCallback, bound to an Activity, a Fragment, or an Activity plus LifecycleOwner.
 * It also keeps EventMonitorTask callbacks through paired register and unregister calls. Only the
 * contract is declared here, so any lifetime binding depends on the implementing class.
 */
package com.alibaba.doraemon.eventbus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.doraemon.impl.eventbus.EventMonitorTask;

import androidx.lifecycle.LifecycleOwner;

/**
 * 事件总管
 */
public interface EventButler {

    /**
     * Artifact name string for this service, the same kind of key HolmesTraceImpl passes to
     * Doraemon.getArtifact to look up a service.
     */
    String EVENTBUTLER_ARTIFACT = "EVENTBUTLER";

    /**
     * 创建一个与Activity关联的Handler
     */
    public Handler newHandler(Handler.Callback callback, Activity activity, Looper looper);

    /**
     * 注册一个与Activity关联的广播接收者
     */
    public void registerReceiver(BroadcastReceiver receiver, Activity activity, IntentFilter filter);

    /**
     * 注册一个与Activity关联的本地广播接收者
     */
    public void registerLocalReceiver(BroadcastReceiver receiver, Activity activity, IntentFilter filter);

    /**
     * 获取一个回调转换callback
     */
    public <T> T newCallback(Object cb, Class<T> interfaceClz, Activity activity);

    /**
     * 获取一个回调转换callback
     */
    public <T> T newCallback(Object cb, Class<T> interfaceClz, Activity activity, LifecycleOwner lifecycleOwner);

    /**
     * 获取一个回调转换callback
     */
    public <T> T newCallback(Object cb, Class<T> interfaceClz, Fragment fragment);

    /**
     * 获取一个回调转换adapter
     */
    public <T> AdapterCallback<T> newAdapterCallback(Object cb, Class<T> interfaceClz, Activity activity);

    /**
     * 获取一个回调转换adapter
     */
    public <T> AdapterCallback<T> newAdapterCallback(Object cb, Class<T> interfaceClz, Activity activity,
                                                     LifecycleOwner lifecycleOwner);

    /**
     * 获取一个回调转换adapter
     */
    public <T> AdapterCallback<T> newAdapterCallback(Object cb, Class<T> interfaceClz, Fragment fragment);

    /**
     * 注册事件监控回调
     */
    public void registerEventMonitor(EventMonitorTask task);

    /**
     * 注销事件监控回调
     */
    public void unregisterEventMonitor(EventMonitorTask task);
}
