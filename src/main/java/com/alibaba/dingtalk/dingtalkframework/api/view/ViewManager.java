/*
 * Abstract hub for view hooking: it supplies a layout factory, applies and removes hooks on views,
 * decides per visibility object whether to hook, and exposes the resource cache that HookResources
 * reads. The base cache getter returns null, and isEnabled returns false.
 */
package com.alibaba.dingtalk.dingtalkframework.api.view;

import android.content.Context;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.dingtalk.dingtalkframework.widget.view.ViewManagerImpl;

import unnamed.ViewVisibility;

public abstract class ViewManager {
    public static ViewManager instance;

    public abstract LayoutInflater.Factory2 createLayoutFactory();

    public ArrayMap<String, SparseArray<HookResources.MDSResInfo>> getResourceCache() {
        return null;
    }

    public abstract void applyHook(Context context, View view, String str);

    public abstract void removeHook(View view);

    public abstract boolean shouldHook(ViewVisibility viewVisibility);

    public boolean isEnabled() {
        return false;
    }

    public void setEnabled(boolean enabled) {
    }

    /**
     * Creates ViewManagerImpl on the first call, checking again inside the class lock before
     * constructing it.
     */
    public static ViewManager getInstance() {
        if (instance == null) {
            synchronized (ViewManager.class) {
                if (instance == null) {
                    instance = new ViewManagerImpl();
                }
            }
        }
        return instance;
    }
}
