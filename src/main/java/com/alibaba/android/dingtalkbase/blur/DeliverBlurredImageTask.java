/*
 * Posted to the main thread by LoadBlurTask to hand a finished blurred image to its manager's
 * store under the task's key.
 */
package com.alibaba.android.dingtalkbase.blur;

public class DeliverBlurredImageTask implements Runnable {
	public final LoadBlurTask loadTask;
	public final BlurImageManager.BlurImage image;

	public DeliverBlurredImageTask(LoadBlurTask loadTask, BlurImageManager.BlurImage bluredBitmap) {
		this.loadTask = loadTask;
		this.image = bluredBitmap;
	}

	@Override
	public void run() {
		loadTask.manager.cacheStore.putImage(loadTask.key, image);
	}
}
