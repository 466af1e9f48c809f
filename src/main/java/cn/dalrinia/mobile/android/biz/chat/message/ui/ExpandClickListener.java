package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Header tap handler. It only reports the toggle; the new expanded state arrives through the next
 * bind.
 */
public final class ExpandClickListener implements View.OnClickListener
{
    public final Function0<Unit> onToggle;
    public ExpandClickListener(final Function0<Unit> onToggle) {
        this.onToggle = onToggle;
    }
    
    public final void onClick(final View view) {
        this.onToggle.invoke();
    }
}
