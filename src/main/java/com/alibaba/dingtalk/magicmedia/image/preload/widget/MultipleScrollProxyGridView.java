/*
 * A GridView that lets several scroll listeners receive its scroll events at once. The first
 * non-null listener passed to setOnScrollListener installs proxyListener as the view's single real
 * listener. Each call adds its listener to a list instead of replacing earlier ones. proxyListener
 * walks that list in registration order on every event, and removeOnScrollListener takes one entry
 * out while the proxy stays installed.
 */
package com.alibaba.dingtalk.magicmedia.image.preload.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class MultipleScrollProxyGridView extends GridView {

    public List<OnScrollListener> listeners = new ArrayList<OnScrollListener>();
    /**
     * Set once the proxy is installed and never cleared, so super.setOnScrollListener runs at most
     * once per view.
     */
    public boolean scrollBound;

    // Forwards every scroll event to all registered listeners
    public OnScrollListener proxyListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (listeners.size() > 0) {
                for (OnScrollListener listener : listeners) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (listeners.size() > 0) {
                for (OnScrollListener listener : listeners) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }
    };

    public MultipleScrollProxyGridView(Context context) {
        super(context);
    }

    public MultipleScrollProxyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleScrollProxyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        // Null is ignored, and a listener that was never added leaves the list unchanged.
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Passing null does not clear the registered listeners or uninstall the proxy; detach a
        // listener with removeOnScrollListener instead.
        if (l == null) {
            return;
        }
        if (!scrollBound) {
            super.setOnScrollListener(proxyListener);
            scrollBound = true;
        }
        // Duplicates are skipped, so each listener gets every event only once.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }

    }
}
