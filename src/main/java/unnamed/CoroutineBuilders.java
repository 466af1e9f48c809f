/*
 * Coroutine builders. launch and async create a job or a deferred coroutine on a context derived
 * from the provider and start it as CoroutineStart says. withContextInternal runs a block in a
 * merged context and returns its result, or its suspension, to the caller's continuation. The
 * WithDefaults variants fill omitted arguments from a bit mask before delegating, and
 * withDispatcher and withDispatcherInline delegate unchanged.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.c;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class CoroutineBuilders {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_LAZY = 1;
    public static final int MODE_ATOMIC = 2;

    @NonNull
    public static final Job2 launch(@NonNull CoroutineContextProvider provider, @NonNull CoroutineContext context, @NonNull CoroutineStart start, @NonNull Function2<? super CoroutineContextProvider, ? super Continuation<? super Unit>, ? extends Object> block) {
        CoroutineContext overlapping = CoroutineContextKt.d(provider, context);
        JobCoroutine coroutine;
        // A lazy start uses a coroutine that keeps the block for a later start; otherwise the
        // block is started right below.
        if (start.isLazy()) {
            coroutine = new LazyJob(overlapping, block);
        } else {
            coroutine = new JobCoroutine(overlapping, true, true);
        }
        // The coroutine is both the receiver passed to block and the completion that receives its
        // result; it is returned without waiting.
        start.invoke(block, coroutine, coroutine);
        return coroutine;
    }

    @NonNull
    public static final <T> Deferred<T> async(@NonNull CoroutineContextProvider provider, @NonNull CoroutineContext context, @NonNull CoroutineStart start, @NonNull Function2<? super CoroutineContextProvider, ? super Continuation<? super T>, ? extends Object> block) {
        CoroutineContext overlapping = CoroutineContextKt.d(provider, context);
        DeferredStateFlow coroutine;
        if (start.isLazy()) {
            coroutine = new StartedCoroutine<>(overlapping, block);
        } else {
            coroutine = new DeferredStateFlow<>(overlapping, true, true);
        }
        start.invoke(block, coroutine, coroutine);
        return coroutine;
    }

    @Nullable
    public static final <T> Object withDispatcher(@NonNull CoroutineDispatcher dispatcher, @NonNull Function2<? super CoroutineContextProvider, ? super Continuation<? super T>, ? extends Object> block, @NonNull Continuation<? super T> continuation) {
        return withContextInternal(dispatcher, block, continuation);
    }

    @Nullable
    public static final <T> Object withContextInternal(@NonNull CoroutineContext context, @NonNull
    Function2<? super CoroutineContextProvider, ? super Continuation<? super T>, ? extends Object> block, @NonNull Continuation<? super T> continuation) {
        Object result;
        CoroutineContext originalContext = continuation.getContext();
        CoroutineContext mergedContext = CoroutineContextKt.e(originalContext, context);
        // The merged context goes through Checks5.ensureActive before any of the three paths runs.
        Checks5.ensureActive(mergedContext);
        // Same context object: the block runs directly in the caller's frame, without dispatching.
        if (mergedContext == originalContext) {
            AbstractCoroutine2 coroutine = new AbstractCoroutine2(mergedContext, continuation);
            result = CoroutineStartersKt.resumeUndispatched(coroutine, coroutine, block);
        } else {
            Object originalDispatcher = originalContext.get(CoroutineContextKeys.KEY);
            Object mergedDispatcher = mergedContext.get(CoroutineContextKeys.KEY);
            // Same dispatcher but other elements differ: the block still runs undispatched, but
            // thread-context elements are installed first and restored in finally, even if the
            // block throws.
            if (ObjectEquality.areEqual(mergedDispatcher, originalDispatcher)) {
                ThreadContextCoroutine coroutine2 = new ThreadContextCoroutine(mergedContext, continuation);
                Object threadState = ThreadContextKt.updateThreadContext(mergedContext, null);
                try {
                    result = CoroutineStartersKt.resumeUndispatched(coroutine2, coroutine2, block);
                } finally {
                    ThreadContextKt.restoreThreadContext(mergedContext, threadState);
                }
            } else {
                // Different dispatcher: the block is started through
                // CoroutineLauncher.startCancellableDefault rather than run in this frame.
                c coroutine3 = new c(mergedContext, continuation);
                CoroutineLauncher.startCancellableDefault(block, coroutine3, coroutine3, null, 4, null);
                result = coroutine3.z1();
            }
        }

        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    public static Job2 launchWithDefaults(CoroutineContextProvider provider, CoroutineContext context, CoroutineStart start, Function2 block, int i, Object object) {
        int i2 = i;
        // Bit 1 of the mask restores the empty context and bit 2 the DEFAULT start. For example,
        // mask 3 replaces both, mask 0 keeps both arguments, and the trailing object is ignored.
        if ((i2 & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }

        if ((i2 & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }

        return launch(provider, context, start, block);
    }

    public static Deferred asyncWithDefaults(CoroutineContextProvider provider, CoroutineContext context, CoroutineStart start, Function2 block, int i, Object object) {
        int i2 = i;
        // Same mask rules as launchWithDefaults.
        if ((i2 & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }

        if ((i2 & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }

        return async(provider, context, start, block);
    }

    public static final <T> Object withDispatcherInline(CoroutineDispatcher dispatcher, Function2<? super CoroutineContextProvider, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        return withContextInternal(dispatcher, block, continuation);
    }

	public CoroutineBuilders() {
	}
}
