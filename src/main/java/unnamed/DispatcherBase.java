package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.DeprecationLevel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Main dispatcher base that takes its delay handling from {@link DelayedDispatch}.
 */
public abstract class DispatcherBase extends MainCoroutineDispatcher implements DelayedDispatch {
    public DispatcherBase() {
    }

    public DispatcherBase(DefaultConstructorMarker marker) {
    }

    public DispatcherBase(int i) {
    }

    /**
     * Returns the immediate dispatcher.
     */
    @NonNull
    public abstract DispatcherBase immediateDispatcher();

    /**
     * Uses the default implementation of {@link DelayedDispatch}.
     */
    @Override
    @NonNull
    public Disposable invokeOnTimeout(long timeMillis, @NonNull final Runnable block, @NonNull CoroutineContext context) {
        // Timeout handling forwards to the DelayedDispatch default implementation, with this
        // dispatcher passed as the receiver.
        return DelayedDispatch.DefaultImpls.invokeOnTimeout(this, timeMillis, block, context);
    }

    /**
     * Uses the default implementation of {@link DelayedDispatch}.
     */
    @DeprecatedApi(message = "Deprecated without replacement as an internal method never intended for public use", level = DeprecationLevel.ERROR)
    @Override
    @Nullable
    public Object scheduleResumeAfterDelay(long timeMillis, @NonNull Continuation<? super Unit> continuation) {
        // Delayed resumption also forwards to the DelayedDispatch default, so overriding it here
        // would bypass that shared behaviour.
        return DelayedDispatch.DefaultImpls.scheduleResumeAfterDelay(this, timeMillis, continuation);
    }
}
