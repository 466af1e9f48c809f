package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.view.View;

import unnamed.av4;
import unnamed.i3d;

/**
 * Runs the given action on every click of the option number.
 */
public final class ActionClickListener implements View.OnClickListener
{
    public final av4<i3d> onAction;
    public ActionClickListener(final av4<i3d> onAction) {
        this.onAction = onAction;
    }
    
    public final void onClick(final View view) {
        this.onAction.invoke();
    }
}
