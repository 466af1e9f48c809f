package cn.dalrinia.mobile.android.base.designsystem.website;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a no-argument callback to Runnable for the sheet's header actions.
 */
public final class WebPageAccessActionRunnable implements Runnable {

    public final Function0 action;

    public WebPageAccessActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
