package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Executor view of a CoroutineDispatcher. toString reports the dispatcher's own text.
 */
public final class CoroutineExecutor implements Executor {

	@NonNull3
	@FieldTarget
	public final CoroutineDispatcher dispatcher;

	public CoroutineExecutor(@NonNull3 CoroutineDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void execute(@NonNull3 Runnable command) {
		// Each command goes in with EmptyCoroutineContext, so no caller context travels with it.
		this.dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, command);
	}

	@Override
	@NonNull3
	public String toString() {
		return this.dispatcher.toString();
	}
}
