package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.view.View;

import unnamed.av4;
import unnamed.i3d;

/**
 * Header tap handler. It only reports the toggle; the new expanded state arrives through the next
 * bind.
 */
public final class ExpandClickListener implements View.OnClickListener
{
    public final av4<i3d> onToggle;
    public ExpandClickListener(final av4<i3d> onToggle) {
        this.onToggle = onToggle;
    }
    
    public final void onClick(final View view) {
        this.onToggle.invoke();
    }
}
