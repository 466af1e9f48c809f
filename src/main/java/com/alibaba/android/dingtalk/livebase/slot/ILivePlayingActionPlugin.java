/*
 * Contract for a live-playing action plugin that supplies a view and performs and stops actions.
 * The action is described by a mutable ActionModel with an untyped payload.
 */
package com.alibaba.android.dingtalk.livebase.slot;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import unnamed.ActionAttachment;

public interface ILivePlayingActionPlugin {
    View getActionView();

    void performAction(ActionModel model);

    void stopAction();

    public static class ActionModel {
        public ActionAttachment attachment;
        public Context context;
        public Bundle extras;
        /**
         * Left as Object; ActionModelUtils reads it only when it is a Transformer2.
         */
        public Object payload;
        public String text;
        public long timestamp;
        public String type;
    }
}
