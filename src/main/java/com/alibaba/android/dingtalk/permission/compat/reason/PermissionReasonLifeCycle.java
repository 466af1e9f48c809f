/*
 * Ties listeners to whether a context currently shows a permission reason banner, tracking
 * contexts by hash code. addContext marks a context active and fires onAttached on its stored
 * listeners. removeContext unmarks it, fires onDetached and discards those listeners. addListener
 * stores a listener only for an active context; when the feature is off, the context is null or
 * not active, it calls onDetached at once.
 */
package com.alibaba.android.dingtalk.permission.compat.reason;

import android.content.Context;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.FeatureUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import android.annotation.NonNull;
import androidx.annotation.UiThread;

public class PermissionReasonLifeCycle {

    /** 维护Activity生命周期 */
    public final List<Integer> activeContexts = new CopyOnWriteArrayList<>();
    /**
     * Each context's list is taken out in removeContext, so a context that becomes active again
     * starts with no listeners.
     */
    public final Map<Integer, List<LifeCycleListener>> listenersByContext = new ConcurrentHashMap<>();

    public static volatile PermissionReasonLifeCycle instance = null;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to threads
     * that skip the lock.
     */
    public static PermissionReasonLifeCycle getInstance() {
        if (instance == null) {
            synchronized(PermissionReasonLifeCycle.class) {
                if (instance == null) {
                    instance = new PermissionReasonLifeCycle();
                }
            }
        }
        return instance;
    }

    /**
     * Keys by Context.hashCode, the same value DefaultReasonCallabck builds its view tags from.
     */
    public final Integer contextKey(@NonNull Context context) {
        return context.hashCode();
    }

    public interface LifeCycleListener {
        // Context 已经生命周期绑定
        void onAttached();

        // Context 生命周期可以退出 / 已经销毁
        void onDetached();
    }

    /**
     * 注册LifeCycleListener，
     *
     * 如果 context hashCode 对应的生命周期仍未销毁，则等待其 onDetached 回调时退出。
     * 如果 context 未绑定生命周期，或关闭了权限说明开关，则直接退出。
     */
    @UiThread
    public void addListener(Context context, LifeCycleListener listener) {
        if (listener == null) {
            return;
        }

        if (!FeatureUtils.isPermissionReasonEnabled()) {
            // 开关关闭，直接回调退出
            listener.onDetached();
            return;
        }

        // context不存在，直接回调退出
        if (context == null) {
            listener.onDetached();
            return;
        }

        Integer key = contextKey(context);

        // 不是绑定生命周期的context，直接退出
        if (!activeContexts.contains(key)) {
            listener.onDetached();
            return;
        }

        // Registering does not call onAttached; that fires only on a later addContext for the same
        // key.
        List<LifeCycleListener> listeners = listenersByContext.get(key);

        if (listeners != null) {
            listeners.add(listener);
            return;
        }

        listeners = new CopyOnWriteArrayList<>();
        listeners.add(listener);
        listenersByContext.put(key, listeners);

    }

    /**
     * 标记Context已销毁，调用context关联的LifeCycleListener的onDetached逻辑，退出所有逻辑
     */
    @UiThread
    public void removeContext(Context context) {
        // context不存在，不操作
        if (context == null) {
            return;
        }

        // removeAll with a singleton drops every occurrence of the key, covering repeated
        // addContext calls.
        Integer key = contextKey(context);

        // context当做已销毁
        activeContexts.removeAll(Collections.singleton(key));

        // 退出并移除所有绑定的Listener
        List<LifeCycleListener> listeners = listenersByContext.remove(key);

        // The list has already left the map and the key is inactive, so a listener that registers
        // again from onDetached is answered with an immediate onDetached rather than stored.
        if (listeners != null) {
            for (LifeCycleListener listener:
                listeners) {
                listener.onDetached();
            }
        }
    }

    /**
     * 标记Context已绑定生命周期，回调所有LifeCycleListener的onAttached方法
     */
    @UiThread
    public void addContext(Context context) {
        if (context != null) {
            Integer key = contextKey(context);
            // Listeners stay registered after onAttached and are notified again on each addContext
            // until removeContext.
            activeContexts.add(key);

            List<LifeCycleListener> listeners = listenersByContext.get(key);
            if (listeners != null) {
                for (LifeCycleListener listener : listeners) {
                    listener.onAttached();
                }
            }
        }
    }

}
