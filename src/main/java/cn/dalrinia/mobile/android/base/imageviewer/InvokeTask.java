package cn.dalrinia.mobile.android.base.imageviewer;

import kotlin.jvm.functions.Function0;
import unnamed.UnitValue;

final class InvokeTask implements Runnable {
	private final Function0<UnitValue> task;

	InvokeTask(Function0<UnitValue> task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// The result is discarded. An exception ends this task on the decode thread.
		task.invoke();
	}
}
