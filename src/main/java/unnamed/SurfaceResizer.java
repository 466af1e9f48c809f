/*
 * Runnable that sets the held surface's fixed size to 1 by 1 pixels on whichever thread runs it.
 */
package unnamed;

import android.view.SurfaceHolder;

public final class SurfaceResizer implements Runnable {
    public final SurfaceHolder surfaceHolder;

    public SurfaceResizer(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public final void run() {
        this.surfaceHolder.setFixedSize(1, 1);
    }
}
