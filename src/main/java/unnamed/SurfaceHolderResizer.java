/*
 * Wraps one SurfaceHolder so that its setFixedSize call can be deferred and run wherever the task
 * is executed.
 */
package unnamed;

import android.view.SurfaceHolder;

/**
 * SurfaceHolder の固定サイズを 1x1 に設定するタスクです。
 */
public final class SurfaceHolderResizer implements Runnable {
	public final SurfaceHolder holder;

	public SurfaceHolderResizer(final SurfaceHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.setFixedSize(1, 1);
	}
}
