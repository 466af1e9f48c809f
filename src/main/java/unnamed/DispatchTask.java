/*
 * A Runnable that holds a coroutine dispatcher and a continuation. When run, it passes both the
 * dispatcher and Unit.INSTANCE to the continuation's dispatch, so whatever thread runs the task
 * triggers that resumption.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchTask implements Runnable {

  @NonNull public final CoroutineDispatcher dispatcher;
  @NonNull
  public final CancellableContinuation<Unit> continuation;

  public DispatchTask(@NonNull CoroutineDispatcher dispatcher,
                      @NonNull CancellableContinuation<? super Unit> continuation) {

    this.dispatcher = dispatcher;
    // The unchecked cast narrows the wildcard; only Unit.INSTANCE is ever passed to it.
    this.continuation = (CancellableContinuation<Unit>) continuation;
  }

  @Override
  public void run() {
    this.continuation.dispatch(this.dispatcher, Unit.INSTANCE);
  }
}
