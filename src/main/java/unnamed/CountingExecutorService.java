/*
 * Runs each task synchronously on the calling thread and counts tasks in progress, so shutdown and
 * awaitTermination can wait for callers still inside execute. All state sits behind the lock
 * monitor, which finishTask and shutdown notify when the count reaches zero.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import com.google.common.util.concurrent.AbstractListeningExecutorService;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

@ElementsNonNullByDefault
@InternalMarker
@ClassMarker
public final class CountingExecutorService extends AbstractListeningExecutorService {
	// 待機用オブジェクト
	public final Object lock = new Object();
	// 実行中のタスク数
	@GuardedBy("lock")
	public int activeTasks = 0;
	/**
	 * Once true it never goes back, and startTask then rejects new work.
	 */
	@GuardedBy("lock")
	public boolean shutdownRequested = false;

	/**
	 * Called from execute's finally, so the count drops even when a task throws; waking waiters
	 * only at zero is enough because awaitTermination waits only for zero.
	 */
	public final void finishTask() {
		synchronized (lock) {
			if (--activeTasks == 0) {
				lock.notifyAll();
			}
		}
	}

	// シャットダウン完了を待機
	@Override
	public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
		// タイムアウトをナノ秒単位に変換
		long timeoutNano = unit.toNanos(timeout);

		synchronized (lock) {
			// シャットダウン完了の条件
			while (!(shutdownRequested && activeTasks == 0)) {
				// タイムアウトのチェック
				if (timeoutNano <= 0) {
					return false;
				}

				final long startTime = System.nanoTime();

				// 条件が満たされる (タイムアウト時を除く) まで待機
				TimeUnit.NANOSECONDS.timedWait(lock, timeoutNano);

				// 経過時間をタイムアウトから差し引く
				timeoutNano -= System.nanoTime() - startTime;
			}
			return true;
		}
	}

	/**
	 * No thread is started: the caller blocks until command.run returns, and after shutdown the
	 * RejectedExecutionException comes before the task runs.
	 */
	@Override
	public void execute(final Runnable command) {
		startTask();
		try {
			command.run();
		} finally {
			finishTask();
		}
	}

	/**
	 * The check and the increment happen under one lock, so shutdown cannot slip between them and
	 * leave a task uncounted after termination is reported.
	 */
	public final void startTask() {
		synchronized (lock) {
			if (shutdownRequested) {
				throw new RejectedExecutionException("Executor already shutdown");
			}
			activeTasks += 1;
		}
	}

	// このサービスがシャットダウン済みか (つまり、新しいタスクの受け付けを停止しているか) 調べます
	// タスクの完了は必ずしも含みません
	@Override
	public boolean isShutdown() {
		synchronized (lock) {
			return shutdownRequested;
		}
	}

	// シャットダウン後、すべてのタスクが完了しているか調べます
	@Override
	public boolean isTerminated() {
		synchronized (lock) {
			return shutdownRequested && activeTasks == 0;
		}
	}

	// 既存のタスクの実行は継続したまま、新しいタスクの受付を停止します
	@Override
	public void shutdown() {
		synchronized (lock) {
			shutdownRequested = true;
			if (activeTasks == 0) {
				lock.notifyAll();
			}
		}
	}

	// 強制中断は行わず、shutdown() を呼んで空のリストを返します
	@Override
	public List<Runnable> shutdownNow() {
		shutdown();
		return Collections.emptyList();
	}
}
