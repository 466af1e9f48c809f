/*
 * Wraps a Kotlin Function0 as a Runnable so QWImageDecodeQueue.submit can pass it to an executor;
 * the Unit result is discarded.
 */
package cn.dalrinia.mobile.android.base.imageviewer;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
final class InvokeTask implements Runnable {
	private final Function0<Unit> task;

	InvokeTask(Function0<Unit> task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.invoke();
	}
}
