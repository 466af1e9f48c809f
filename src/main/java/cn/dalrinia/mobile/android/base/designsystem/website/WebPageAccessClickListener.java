package cn.dalrinia.mobile.android.base.designsystem.website;

import android.view.View;

import unnamed.av4;
import unnamed.i3d;

/**
 * Adapts a no-argument callback to View.OnClickListener. The clicked view is ignored.
 */
public final class WebPageAccessClickListener implements View.OnClickListener {

    public final av4<i3d> action;

    public WebPageAccessClickListener(av4<i3d> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
