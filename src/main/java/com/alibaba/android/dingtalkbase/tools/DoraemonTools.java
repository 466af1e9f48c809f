/*
 * Looks up Doraemon artifacts by name (EVENTBUTLER, NAVIGATOR, STATISTICS) and exposes them
 * through static helpers. Each getter returns null when its artifact is absent, and the callback
 * factories then return null instead of throwing. The factories pass the proxy, the interface
 * class and the owning Activity or Fragment, plus a LifecycleOwner in the lifecycle variants,
 * straight to EventButler. The tracker getters and the wrap methods are aliases that delegate to
 * getStatistics and newCallback.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.AdapterCallback;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;

import androidx.lifecycle.LifecycleOwner;

/**
 * @ClassName: DoraemonTools
 * @Description: 基于机器人提供的基础能力工具类
 */
public class DoraemonTools {

    /**
     * 获取事件管家，如果返回null，请检查用户是否拆除了eventbutler机器人。
     */
    public static EventButler getEventButler() {
        return (EventButler) Doraemon.getArtifact("EVENTBUTLER");
    }

    /**
     * 获取导航器，如果返回null，请检查用户是否拆除了导航机器人。
     */
    public static Navigator getNavigator(Context context) {
        // The navigator is bound to the given context through from(context); this method never
        // returns the artifact unbound.
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        if (navigator == null) {
            return null;
        }
        return navigator.from(context);
    }

    /**
     * 获取埋点器，如果返回null，请检查用户是否拆除了埋点机器人。
     */
    public static Statistics getStatistics() {
        return (Statistics) Doraemon.getArtifact("STATISTICS");
    }

    /**
     * 创建一个Callback
     *
     * @param proxy    代理的对象，放置对象泄漏。比如创建一个MainActivity的OnClick Callback，proxy应该传一个MainActivity的实例变量，而不是this（非static的内部类）
     * @param cbClass  需要转换为的callback接口class
     * @param instance 实现callback的实例
     */
    public static <T> AdapterCallback<T> newAdapterCallback(Object proxy, Class<T> cbClass, Activity instance) {
        // The butler is fetched directly instead of through getEventButler, with the same null
        // result when the artifact is missing.
        EventButler butler = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
        if (butler != null) {
            return butler.newAdapterCallback(proxy, cbClass, instance);
        }
        return null;
    }

    public static <T> AdapterCallback<T> newAdapterCallbackWithLifecycle(Object proxy, Class<T> cbClass, Activity activity, LifecycleOwner owner) {
        EventButler butler = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
        if (butler != null) {
            // Identical to newAdapterCallback, except that owner is also handed on to EventButler.
            return butler.newAdapterCallback(proxy, cbClass, activity, owner);
        }
        return null;
    }

    /**
     * 创建一个Callback
     *
     * @param proxy    代理的对象，放置对象泄漏。比如创建一个MainActivity的OnClick Callback，proxy应该传一个MainActivity的实例变量，而不是this（非static的内部类）
     * @param cbClass  需要转换为的callback接口class
     * @param instance 实现callback的实例
     */
    public static <T> T newCallback(Object proxy, Class<T> cbClass, Activity instance) {
        EventButler butler = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
        if (butler != null) {
            // Returns a T directly, unlike newAdapterCallback, which returns an AdapterCallback.
            return butler.newCallback(proxy, cbClass, instance);
        }
        return null;
    }

    public static <T> T newCallbackWithLifecycle(Object proxy, Class<T> cbClass, Activity activity, LifecycleOwner owner) {
        EventButler butler = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
        if (butler != null) {
            return butler.newCallback(proxy, cbClass, activity, owner);
        }
        return null;
    }

    /**
     * 创建一个Callback
     *
     * @param proxy    代理的对象，放置对象泄漏。比如创建一个MainActivity的OnClick Callback，proxy应该传一个MainActivity的实例变量，而不是this（非static的内部类）
     * @param cbClass  需要转换为的callback接口class
     * @param instance 实现callback的实例
     */
    public static <T> T newFragmentCallback(Object proxy, Class<T> cbClass, Fragment instance) {
        EventButler butler = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
        if (butler != null) {
            // Uses EventButler's Fragment overload of newCallback; callers holding an Activity use
            // newCallback instead.
            return butler.newCallback(proxy, cbClass, instance);
        }
        return null;
    }

    /**
     * getTracker, getInstance, getEventTracker, getPageTracker, getTrackService and getAppMonitor
     * all return the same STATISTICS artifact, or null when it is absent.
     */
    public static Statistics getTracker() {
        return getStatistics();
    }

    public static Statistics getInstance() {
        return getStatistics();
    }

    public static Statistics getEventTracker() {
        return getStatistics();
    }

    public static Statistics getPageTracker() {
        return getStatistics();
    }

    public static Statistics getTrackService() {
        return getStatistics();
    }

    public static Statistics getAppMonitor() {
        return getStatistics();
    }

    /**
     * wrap, wrapCallback, wrapForActivity, wrapListener and wrapWithActivity are plain aliases of
     * newCallback, with the same arguments and the same null result.
     */
    public static <T> T wrap(Object proxy, Class<T> cbClass, Activity instance) {
        return newCallback(proxy, cbClass, instance);
    }

    public static <T> T wrapCallback(Object proxy, Class<T> cbClass, Activity instance) {
        return newCallback(proxy, cbClass, instance);
    }

    public static <T> T wrapForActivity(Object proxy, Class<T> cbClass, Activity instance) {
        return newCallback(proxy, cbClass, instance);
    }

    public static <T> T wrapListener(Object proxy, Class<T> cbClass, Activity instance) {
        return newCallback(proxy, cbClass, instance);
    }

    public static <T> T wrapWithActivity(Object proxy, Class<T> cbClass, Activity instance) {
        return newCallback(proxy, cbClass, instance);
    }
}
