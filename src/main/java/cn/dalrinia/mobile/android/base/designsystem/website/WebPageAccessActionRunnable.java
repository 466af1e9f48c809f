package cn.dalrinia.mobile.android.base.designsystem.website;

import unnamed.av4;

/**
 * Adapts a no-argument callback to Runnable for the sheet's header actions.
 */
public final class WebPageAccessActionRunnable implements Runnable {

    public final av4 action;

    public WebPageAccessActionRunnable(av4 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
