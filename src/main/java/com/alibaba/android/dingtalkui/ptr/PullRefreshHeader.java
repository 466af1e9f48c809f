package com.alibaba.android.dingtalkui.ptr;

import android.view.View;

import unnamed.RefreshHeaderHandler;

/**
 * Contract DtPullToRefreshLayout uses to install, complete and reset a header.
 */
public interface PullRefreshHeader extends RefreshHeaderHandler {

    View getView();

    void showComplete();

    void reset();

    void setHeaderTextContent(DtPullToRefreshLayout.HeaderTextContent textContent);
}
