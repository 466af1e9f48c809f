/*
 * Task that, when run, calls ViewBounds.update on the held view with false.
 */
package unnamed;

import android.view.View;

public final class ViewUpdateRunnable implements Runnable {
    public final View view;

    public ViewUpdateRunnable(View view2) {
        this.view = view2;
    }

    @Override
    public final void run() {
        ViewBounds.update(this.view, false);
    }
}
