package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;

/**
 * Builds coroutine.
 */
public final class BuildersKt {
	/**
	 * Creates a coroutine with the given context.
	 *
	 * @param scope        The coroutine scope.
	 * @param context      Additional context elements.
	 * @param start        The coroutine start option.
	 * @param block        The coroutine code.
	 * @param <T>          The task result type.
	 */
	@NonNull
	public static final <T> Deferred<T> async(@NonNull CoroutineContextProvider scope,
	                                    @NonNull CoroutineContext context,
	                                    @NonNull CoroutineStart start,
	                                    @NonNull Function2<? super CoroutineContextProvider, ? super Continuation<? super T>, ?> block) {
		// Delegates to CoroutineBuilders; the returned Deferred completes with the block's result
		// of type T.
		return CoroutineBuilders.async(scope, context, start, block);
	}

	/**
	 * Forwards the bitMask and marker unchanged. The mask selects which arguments take their
	 * default values.
	 */
	public static Deferred async$default(CoroutineContextProvider scope,
	                                     CoroutineContext context,
	                                     CoroutineStart start, Function2 block,
	                                     int bitMask, Object marker) {
		return CoroutineBuilders.asyncDefaults(scope, context, start, block, bitMask, marker);
	}

	/**
	 * Suspend-style entry point: it takes the caller's continuation and returns either the result
	 * or a suspension marker, which is why the return type is Object.
	 */
	@Nullable
	public static final <T> Object invoke(final @NonNull CoroutineDispatcher dispatcher,
	                                         final @NonNull Function2<? super CoroutineContextProvider, ? super Continuation<? super T>, ?> block,
	                                         final @NonNull Continuation<? super T> continuation) {
		return CoroutineBuilders.withDispatcher(dispatcher, block, continuation);
	}

	/**
	 * Launches a new coroutine without blocking the current thread.
	 * @param scope The coroutine scope.
	 * @param otherContext CoroutineContext to combine with scope's context
	 * @param otherContext2 The coroutine start option.
	 * @param block The coroutine code.
	 */
	@NonNull
	public static final Job2 launch(@NonNull CoroutineContextProvider scope,
	                          @NonNull CoroutineContext otherContext,
	                          @NonNull CoroutineStart otherContext2,
	                          @NonNull Function2<? super CoroutineContextProvider, ? super Continuation<? super Unit>, ?> block) {
		// The third argument is the CoroutineStart option, despite its name.
		return CoroutineBuilders.launch(scope, otherContext, otherContext2, block);
	}

	/**
	 * Default-argument variant of launch. The bitMask and marker are passed to launchDefaults as
	 * given.
	 */
	public static Job2 launch$default(CoroutineContextProvider scope, CoroutineContext
			context, CoroutineStart start, Function2 block, int bitMask, Object marker) {
		return CoroutineBuilders.launchDefaults(scope, context, start, block, bitMask, marker);
	}

	/**
	 * Runs a new coroutine and blocks the current thread interruptibly until its completion.
	 * @param context CoroutineContext to combine with a new CoroutineScope's context
	 * @param block The coroutine code.
	 */
	public static final <T> T runBlocking(@NonNull CoroutineContext context,
	                                @NonNull Function2<? super CoroutineContextProvider, ? super Continuation<? super T>, ?> block) throws InterruptedException {
		// Blocks the calling thread until the block finishes; an interrupt surfaces as
		// InterruptedException.
		return RunBlockingHelper.runBlocking(context, block);
	}

	public static Object runBlocking$default(CoroutineContext context,
	                                         Function2 block, int bitMask, Object marker) throws InterruptedException {
		// Default-argument variant; the context can be left to its default through the bitMask.
		return RunBlockingHelper.runBlockingDefaults(context, block, bitMask, marker);
	}


	/**
	 * Runs block in the given context, resuming the caller's continuation. It may return a
	 * suspension marker instead of a value.
	 */
	@Nullable
	public static final <T> Object withContext(@NonNull CoroutineContext context,
	                                        @NonNull Function2<? super CoroutineContextProvider, ? super Continuation<? super T>, ?> block,
	                                        @NonNull Continuation<? super T> continuation) {
		return CoroutineBuilders.withContextInternal(context, block, continuation);
	}
}
