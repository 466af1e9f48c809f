/*
 * Adapts a Runnable into a view click listener that runs it on every click, whichever view was
 * clicked.
 */
package cn.dalrinia.mobile.android.base.designsystem.sheet;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {

    public final Runnable runnable;

    public RunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(View v) {
        runnable.run();
    }
}
