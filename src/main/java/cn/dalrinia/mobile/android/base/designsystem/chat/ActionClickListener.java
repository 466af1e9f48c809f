package cn.dalrinia.mobile.android.base.designsystem.chat;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
/**
 * Ignores the clicked view and invokes the stored action on every click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Function0<Unit> action;

    /**
     * There is no null check, so a null action fails only when clicked.
     */
    public ActionClickListener(Function0<Unit> action) {
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.action.invoke();
    }
}
