package cn.dalrinia.mobile.android.base.designsystem.website;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Adapts a no-argument callback to View.OnClickListener. The clicked view is ignored.
 */
public final class WebPageAccessClickListener implements View.OnClickListener {

    public final Function0<Unit> action;

    public WebPageAccessClickListener(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
