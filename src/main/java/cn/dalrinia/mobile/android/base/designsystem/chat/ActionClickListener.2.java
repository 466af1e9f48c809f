package cn.dalrinia.mobile.android.base.designsystem.chat;

import android.view.View;

import unnamed.Action;
import kotlin.Unit;
public final class ActionClickListener implements View.OnClickListener {
    public final Action<Unit> action;

    /**
     * There is no null check, so a null action fails only when clicked. The clicked view is
     * ignored.
     */
    public ActionClickListener(Action<Unit> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        action.invoke();
    }
}
