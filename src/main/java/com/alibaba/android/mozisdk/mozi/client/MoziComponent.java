/*
 * Base for conference components. Every lifecycle callback is a no-op except onDestroy, which sets
 * destroyed, and refresh2, which sets ready. The flags are volatile, so any thread reads current
 * values; enabled starts true and the others start false.
 */
package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import owt.base.OwtSessionConfig;

import unnamed.MoziConferenceClient;
import android.annotation.NonNull;
import unnamed.RemoteStream2;
import unnamed.WebPresenterView;

/**
 * 组件基类
 */
public abstract class MoziComponent implements WebPresenterView
{
    /**
     * 会话接口
     */
    public MoziConferenceClient session;

    /**
     * 组件是否被销毁
     */
    public volatile boolean destroyed;

    /**
     * 组件是否使用
     */
    public volatile boolean enabled = true;

    /**
     *  组件是否就绪
     */
    public volatile boolean ready;

    /**
     * Read by ComponentLazyManager.getComponent in debug mode, where a component returned while
     * this is true is treated as a circular dependency.
     */
    public volatile boolean dependencyVisiting = false;

    /**
     * 组件销毁
     */
    @Override
    public void onDestroy() {
        // Overrides such as MoziCacheComponent's call super, so isDestroyed still turns true.
        this.destroyed = true;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void reportMetrics(Map<String, String> data, Map<String, Double> perfData) {
        //统计方法
    }

    @Override
    public void onItemSelected(RemoteStream2 stream) {
        //流增加
    }

    @Override
    public void onItemChanged(RemoteStream2 stream) {
        //流移除
    }

    /**
     * 组件是否销毁
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 组件是否使用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置组件是否可用
     */
    public void setEnabled2(boolean enabled) {
        // Only stores the flag; the callbacks in this class do not consult it.
        this.enabled = enabled;
    }

    /**
     * 组件是否就绪
     */
    public boolean isReady() {
        return ready;
    }

    @Override
    public void refresh2() {
        this.ready = true;
    }

    @Override
    public void onJsonReceived(JSONObject createChannel) {

    }

    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;
    }

    /**
     * 获取session，可能为null
     */
    public final MoziConferenceClient getSession() {
        return this.session;
    }

    /**
     * 获取会话配置
     */
    @NonNull
    public final OwtSessionConfig getSessionConfig() {
        // Dereferences session, so it throws a NullPointerException if setSession has not been
        // called.
        return this.session.getSessionConfig();
    }

    @Override
    public void setConfig(@NonNull MoziConferenceClient session) {

    }

    @Override
    public void setLoading(boolean recording) {

    }
}
