/*
 * Contract for a child row of the group list container: it exposes its two divider views, its
 * corner mode and visibility, takes corner settings, and accepts listeners for margin changes.
 */
package com.alibaba.android.dingtalkui.grouplist;

import android.view.View;

public interface DtGroupListItem {
    View getEndDivider();
    View getBeginDivider();

    int getCornerModeInGroup();
    int getItemVisibility();

    void addBeginMarginListener(MarginListener beginMarginListener);
    void addEndMarginListener(MarginListener endMarginListener);

    interface MarginListener {
        void onMarginChanged(float marginLeft);
    }

    /**
     * 圆角
     */
    void setCorner(boolean barShowCorner, int barCornerMode);

    void setShowCorner(boolean barShowCorner);
}
