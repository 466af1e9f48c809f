/*
 * Hosts the teen mode guide dialog in its own activity. show starts the activity from a live
 * caller, and onCreate opens the dialog. The activity finishes when the user touches it or when
 * the dialog is dismissed. Guide button actions are routed to two empty hooks that subclasses can
 * override.
 */
package com.alibaba.android.dingtalkbase.teenmode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

/**
 * 弹出少年模式引导框的页面，点击页面或关闭引导框时退出
 *
 */
public class TeenModeGuideDialogWidgetActivity extends DingtalkBaseActivity {

    public static void show(Activity activity) {
        // An inactive caller only gets a trace, and no activity is started.
        if (AndTools.isActivityActive(activity)) {
            Intent intent = new Intent();
            intent.setClass(activity, TeenModeGuideDialogWidgetActivity.class);
            activity.startActivity(intent);
        } else {
            TraceUtils.trace("dingtalkbase", "requestShow error: activity is not active");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showGuideDialog();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, outside the dialog, close the whole page.
        finish();
        return true; // true: not Propagate the event
    }

    public void showGuideDialog() {
        TeenModeGuideWidgetDialog mDialog = TeenModeGuideWidgetDialog.show(this, new TeenModeGuideWidgetDialog.OnGuideEventListener() {
            @Override
            public void onGuideAction(TeenModeGuideWidgetDialog.TeenModeGuideId guideId) {
                switch (guideId) {
                    case JUVENILE_SETTING:
                        onGuideShown();
                        break;
                    case JUVENILE_KNOW_OR_CLOSE:
                        onGuideClosed();
                        break;
                }
            }
        });
        // show returns null when this activity is not active, so the dismiss listener is set only
        // when a dialog exists; dismissing that dialog then finishes this activity.
        if (mDialog != null) {
            mDialog.setDismissListener(di -> finish());
        }
    }

    /**
     * Called when the go-to-settings entry is clicked; it does nothing here.
     */
    public void onGuideShown() {
    }

    public void onGuideClosed() {
    }
}
