/*
 * Contract pairing a view for a live entrance with a handler that receives the current activity.
 */
package com.alibaba.dingtalk.moban.interfaces;

import android.app.Activity;
import android.view.View;

public interface ILiveEntranceAction {
    View getActionView();
    void handleAction(ActionModel model);

    class ActionModel {
        public Activity activity;
    }
}
