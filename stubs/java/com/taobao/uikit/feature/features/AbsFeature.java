package com.taobao.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the maker's UI kit (outside code, not served): a behaviour added to a host view;
 * the host calls the feature's callbacks it implements.
 */
public abstract class AbsFeature<T extends View> {
    public T mHost;

    public void setHost(T host) {
        this.mHost = host;
    }

    public T getHost() {
        return mHost;
    }

    public abstract void init(Context context, AttributeSet attrs, int defStyle);
}
