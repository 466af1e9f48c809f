/*
 * Reacts to a finished Task by scheduling a CompletionRunnable for this listener on the supplied
 * executor, but only when task.t() is true and a callback is still registered. onCancel clears the
 * callback under the lock, so completions arriving after cancellation schedule nothing. The static
 * accessors give other classes the callback and the lock object, so they can read the callback
 * while holding the same lock.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class GuardedTaskListener implements OnTaskCompleteListener {
  public final Executor executor;

  public final Object lock = new Object();

  @Nullable
  @GuardedBy("mLock")
  public Callback6 callback;

  public GuardedTaskListener(
      @NonNull Executor executor, @NonNull Callback6 callback) {
    this.executor = executor;
    this.callback = callback;
  }

  public static Callback6 getCallback(GuardedTaskListener listener) {
    return listener.callback;
  }

  public static Object getLock(GuardedTaskListener listener) {
    return listener.lock;
  }

  @Override
  public final void onComplete(@NonNull Task task) {
    if (task.t()) {
      synchronized (lock) {
        if (callback == null) {
          return;
        }
      }
      executor.execute(new CompletionRunnable(this));
    }
  }

  @Override
  public final void onCancel() {
    synchronized (lock) {
      callback = null;
    }
  }
}
