/*
 * Gives every thread it creates the fixed name "qw-image-decode"; QWImageDecodeQueue passes its
 * single instance to the executor.
 */
package cn.dalrinia.mobile.android.base.imageviewer;

import java.util.concurrent.ThreadFactory;

final class DecodeThreadFactory implements ThreadFactory {

	static final DecodeThreadFactory INSTANCE = new DecodeThreadFactory();

	@Override
	public final Thread newThread(Runnable runnable) {
		return new Thread(runnable, "qw-image-decode");
	}
}
