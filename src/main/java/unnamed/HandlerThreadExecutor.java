/*
 * Runs submitted Runnables one at a time on a HandlerThread that starts on the first submission
 * and quits after it has stayed idle. Tasks travel as execute messages to the callback on that
 * thread. After each task an idle-check message is scheduled idleTimeoutMillis later, and each new
 * submission cancels any pending check. thread, handler and activeCount are shared between callers
 * and the worker and are only touched under lock. executeWithResult and callWithTimeout wrap a
 * Callable and deliver its value to another handler or back to a waiting caller.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.GuardedBy;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs tasks one after another on a lazily started HandlerThread, which quits once no task
 * has been queued for the idle timeout.
 */
@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class HandlerThreadExecutor {
  public static final int MSG_IDLE_CHECK = 0;
  public static final int MSG_EXECUTE = 1;

  public final Object lock = new Object();
  public final int idleTimeoutMillis;

  public final String threadName;
  public final int threadPriority;

  @GuardedBy("mLock")
  public HandlerThread thread;

  @GuardedBy("mLock")
  public Handler handler;

  /**
   * Incremented each time a new thread is started; this class never decrements it.
   */
  @GuardedBy("mLock")
  public int activeCount;

  public HandlerThreadExecutor(String threadName, int threadPriority, int idleTimeoutMillis) {
    this.threadName = threadName;
    this.threadPriority = threadPriority;
    this.idleTimeoutMillis = idleTimeoutMillis;
    activeCount = 0;
  }

  public Handler.Callback callback =
      new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
          // Runs on the worker thread; unknown message codes are consumed and ignored.
          switch (msg.what) {
            case MSG_IDLE_CHECK:
              stopIfIdle();
              return true;
            case MSG_EXECUTE:
              Runnable r = (Runnable) msg.obj;
              runAndScheduleQuit(r);
              return true;
            default:
              break;
          }
          return true;
        }
      };
  @Internal
  public int getActiveCount() {
    synchronized (lock) {
      return activeCount;
    }
  }

  @Internal
  public boolean isThreadAlive() {
    synchronized (lock) {
      return thread != null;
    }
  }

  public void stopIfIdle() {
    synchronized (lock) {
      // A task queued after this check was scheduled keeps the thread alive. Otherwise the looper
      // quits and both references are cleared, so the next execute starts a fresh thread.
      if (!handler.hasMessages(MSG_EXECUTE)) {
        thread.quit();
        thread = null;
        handler = null;
      }
    }
  }

  public void runAndScheduleQuit(Runnable r) {
    // The task runs outside the lock, so callers of execute are not blocked while it works.
    r.run();
    synchronized (lock) {
      handler.removeMessages(MSG_IDLE_CHECK);
      handler.sendMessageDelayed(handler.obtainMessage(MSG_IDLE_CHECK), idleTimeoutMillis);
    }
  }

  public final void execute(Runnable r) {
    synchronized (lock) {
      if (thread == null) {
        thread = new HandlerThread(threadName, threadPriority);
        thread.start();
        handler = new Handler(thread.getLooper(), callback);
        activeCount++;
      }
      // Any pending idle check is cancelled here; the next one is scheduled only after this task
      // has run.
      handler.removeMessages(MSG_IDLE_CHECK);
      handler.sendMessage(handler.obtainMessage(MSG_EXECUTE, r));
    }
  }

  /** A callback that receives a task's result. */
  public interface ResultCallback<T> {
    void onResult(T result);
  }

  public <T> void executeWithResult(
      Callable<T> task, final ResultCallback<T> resultCallback) {
    final Handler mainHandler = ThreadUtils2.mainHandler();
    execute(
        new Runnable() {
          @Override
          public void run() {
            T result = null;
            try {
              // A failing task is treated as a null result, so the callback still runs.
              result = task.call();
            } catch (Exception unused) {

            }
            final T value = result;
            mainHandler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    resultCallback.onResult(value);
                  }
                });
          }
        });
  }

  public <T> T callWithTimeout(final Callable<T> task, int timeoutInMillis)
      throws InterruptedException {
    // Each call has its own lock and condition, separate from the executor's lock field.
    final ReentrantLock lock = new ReentrantLock();
    final Condition condition = lock.newCondition();
    final AtomicReference<T> result = new AtomicReference<>();
    final AtomicBoolean pending = new AtomicBoolean(true);
    execute(
        new Runnable() {
          @Override
          public void run() {
            try {
              result.set(task.call());
            } catch (Exception ignored) {
              // A failing task leaves the result null
            }
            lock.lock();
            try {
              pending.set(false);
              condition.signal();
            } finally {
              lock.unlock();
            }
          }
        });
    // pending is checked under the same lock the task signals under, so a signal sent before the
    // wait starts is not missed.
    lock.lock();
    try {
      if (!pending.get()) {
        return result.get();
      }
      // awaitNanos returns the time left, so the loop tolerates early wakeups; a 100 ms timeout
      // starts at 100,000,000 ns. On timeout the task is not cancelled and may still finish later.
      long timeInNanos = TimeUnit.MILLISECONDS.toNanos(timeoutInMillis);
      do {
        try {
          timeInNanos = condition.awaitNanos(timeInNanos);
        } catch (InterruptedException ignored) {
          // Interrupts are not propagated; waiting goes on until the timeout
        }
        if (!pending.get()) {
          return result.get();
        }
      } while (timeInNanos > 0);
      throw new InterruptedException("timeout");
    } finally {
      lock.unlock();
    }
  }
}
