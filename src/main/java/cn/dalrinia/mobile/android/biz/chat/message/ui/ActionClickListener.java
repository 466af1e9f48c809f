/*
 * Turns a no-argument callback into a view click listener. Each click calls onAction once,
 * whatever view was clicked.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActionClickListener implements View.OnClickListener
{
    public final Function0<Unit> onAction;
    public ActionClickListener(final Function0<Unit> onAction) {
        this.onAction = onAction;
    }
    
    public final void onClick(final View view) {
        this.onAction.invoke();
    }
}
