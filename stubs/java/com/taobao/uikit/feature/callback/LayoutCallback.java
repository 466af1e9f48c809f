package com.taobao.uikit.feature.callback;

/**
 * Stand-in for the maker's UI kit (outside code, not served): a feature's layout hooks, called by
 * its host view before and after it lays out.
 */
public interface LayoutCallback {

    void onLayout(boolean changed, int left, int top, int right, int bottom);

    void onLayoutDone(boolean changed, int left, int top, int right, int bottom);
}
