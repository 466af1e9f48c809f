/*
 * Base calendar fragment whose hooks return null or false, or do nothing, so a subclass overrides
 * only what it needs. The exception is getCurrentTimeMillis, which reads the system clock and can
 * be overridden to supply another current time.
 */
package com.alibaba.android.calendar.base.interfaces;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.views.MotionTrackListView;

import unnamed.ArtifactListeningCallback;

/**
 * Calendar的Fragment基类
 */
public abstract class CalendarFragment extends DingtalkBaseFragment {
    /**
     * Returns null on this base, so callers must handle the case where there is no list view.
     */
    @Override
    public ListView getListView() {
        return null;
    }

    public void handleIntent(Intent intent) {

    }

    public boolean isEmptyViewShown() {
        return false;
    }

    public View getEmptyView() {
        return null;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public MotionTrackListView getMotionTrackListView() {

        return null;
    }


    public void setTrackListener(MotionTrackListView.FlingCallback dummyCallback) {
    }

    public void bindData(ArtifactListeningCallback calendarSlot) {
    }

    public void onHeaderClick(View view) {

    }

    public void onFooterClick(View view) {

    }

}
