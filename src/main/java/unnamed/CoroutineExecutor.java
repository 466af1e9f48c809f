/*
 * Lets a coroutine dispatcher serve as a plain Executor: each command is dispatched with an empty
 * coroutine context, and toString shows the dispatcher's own description.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineExecutor implements Executor {

	@NonNull
	@FieldTarget
	public final CoroutineDispatcher dispatcher;

	public CoroutineExecutor(@NonNull CoroutineDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void execute(@NonNull Runnable command) {
		this.dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, command);
	}

	@Override
	@NonNull
	public String toString() {
		return this.dispatcher.toString();
	}
}
