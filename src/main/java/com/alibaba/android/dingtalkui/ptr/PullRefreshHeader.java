/*
 * Contract for headers the layout hosts: frame callbacks plus a view, a completion display, reset
 * and label text.
 */
package com.alibaba.android.dingtalkui.ptr;

import android.view.View;

import in.srain.cube.views.ptr.PtrUIHandler;

public interface PullRefreshHeader extends PtrUIHandler {

    View getView();

    void showComplete();

    void reset();

    void setHeaderTextContent(DtPullToRefreshLayout.HeaderTextContent textContent);
}
