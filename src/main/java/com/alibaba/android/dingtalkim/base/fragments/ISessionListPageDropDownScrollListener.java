/*
 * Drop-down scroll callback for a session list page; ExtraInfo bundles the header and footer views
 * with offset, scroll range and scroll state.
 */
package com.alibaba.android.dingtalkim.base.fragments;

import android.view.View;

public interface ISessionListPageDropDownScrollListener {

    void onDropDownScroll(int offset, int range, int state, ExtraInfo info);

    boolean isDropDownEnabled();

    class ExtraInfo {
        public View headerView;
        public View footerView;
        public int offset;
        public int scrollRange;
        public int scrollState;
    }

}
