/*
 * Contract to show a share dialog from an activity with a free-form payload and text, and to
 * dismiss it.
 */
package com.alibaba.dingtalk.moban.interfaces;

import android.app.Activity;

public interface IShareDialogAction {
    void showShareDialog(ActionModel actionModel);
    void dismissShareDialog();

    class ActionModel {
        public Activity activity;
        public Object payload;
        public String content;
    }
}
