/*
 * Runs the resumption of a coroutine continuation as a scheduler task. Subclasses supply the
 * delegate, which run casts to DispatchedContinuation, and the state to hand over through
 * takeState. run turns that state into a success, a failure, or a cancellation when the context's
 * job is no longer active, and resumes the continuation inside the thread context prepared from
 * contextState. Afterwards the task context is released, and a throwable from the body or from the
 * release goes to handleFatalException.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.b;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutinesInternalError;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.scheduling.Task;

public abstract class DispatchedTask<T> extends Task {
    @ExposedField
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        this.resumeMode = resumeMode;
    }

    @NonNull
    public abstract Continuation<T> getDelegate();

    @Nullable
    public Throwable getExceptionalResult(@Nullable Object takeState) {
        Throwable cause;
        CompletedExceptionally completed;
        if (takeState instanceof CompletedExceptionally) {
            completed = (CompletedExceptionally)takeState;
        } else {
            completed = null;
        }

        if (completed != null) {
            cause = completed.cause;
        } else {
            cause = null;
        }

        return cause;
    }

    @Nullable
    public abstract Object takeState();

    /**
     * Called by run with the taken state just before it resumes with the job's cancellation
     * exception; empty here.
     */
    public void onCancellation(@Nullable Object takeState, @NonNull Throwable cause) {
    }

    public <T> T getSuccessfulResult(@Nullable Object takeState) {
        // Unchecked cast, so a state of the wrong type only fails where the caller uses the value.
        return (T) takeState;
    }

    public final void handleFatalException(@Nullable Throwable exception, @Nullable Throwable finallyException) {
        // Nothing happens when both are null. If only one is present it becomes the cause; if both
        // are, they go to b.a first and the body's exception stays the cause.
        if (exception != null || finallyException != null) {
            if (exception != null && finallyException != null) {
                b.a(exception, finallyException);
            }

            if (exception == null) {
                exception = finallyException;
            }

            CoroutinesInternalError error = new CoroutinesInternalError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", (Throwable)Objects.requireNonNull(exception));
            // The error is reported through the exception handler of the delegate's context.
            CoroutineExceptionHandlersKt.handleCoroutineException(this.getDelegate().getContext(), error);
        }

    }

    @Override
    public final void run() {
        // Read before the try so both exit paths release the same task context.
        Controllable taskContext = this.b_3;
        try {
            // Any other delegate type throws ClassCastException, which the outer catch reports as
            // fatal.
            DispatchedContinuation dispatched = (DispatchedContinuation)this.getDelegate();
            Continuation continuation = dispatched.continuation;
            Object contextState = dispatched.contextState;
            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextKt.c(context, contextState);
            ThreadContextCoroutine undispatched;
            // An undispatched coroutine is only looked up when the saved value differs from
            // ThreadContextKt.a.
            if (oldValue != ThreadContextKt.a) {
                undispatched = CoroutineContextKt.g(continuation, context, oldValue);
            } else {
                undispatched = null;
            }

            try {
                CoroutineContext resumeContext = continuation.getContext();
                Object state = this.takeState();
                Throwable exception = this.getExceptionalResult(state);
                Job2 job;
                // The job is read only for a non-exceptional state in a cancellable mode, so an
                // exceptional state is delivered as is even if the job was cancelled.
                if (exception == null && DispatchModes.isCancellableMode(this.resumeMode)) {
                    job = resumeContext.get(Job2.Key);
                } else {
                    job = null;
                }

                if (job != null && !job.isActive()) {
                    CancellationException cause = job.getCancellationException();
                    this.onCancellation(state, cause);
                    continuation.resumeWith(Result.constructor_impl(ResultChecks.createFailure(cause)));
                } else if (exception != null) {
                    continuation.resumeWith(Result.constructor_impl(new Result.Failure(exception)));
                } else {
                    Object value = this.getSuccessfulResult(state);
                    continuation.resumeWith(Result.constructor_impl(value));
                }
            } finally {
                // Restores the previous context unless an undispatched coroutine exists and its
                // clearThreadContext returns false.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    ThreadContextKt.a(context, oldValue);
                }
            }

        } catch (Throwable exception) {
            Object releaseResult;
            try {
                // Release runs on both paths; its failure is caught and passed as the second
                // argument so it cannot hide the body's exception.
                taskContext.release();
                releaseResult = Result.constructor_impl(Unit.INSTANCE);
            } catch (Throwable releaseException) {
                releaseResult = ResultFailureKt.failureOf(releaseException);
            }

            this.handleFatalException(exception, Result.exceptionOrNull_impl(releaseResult));
            return;
        }

        Object releaseResult;
        try {
            taskContext.release();
            releaseResult = Result.constructor_impl(Unit.INSTANCE);
        } catch (Throwable releaseException) {
            releaseResult = ResultFailureKt.failureOf(releaseException);
        }

        // On normal completion, only a release failure, if any, is reported.
        this.handleFatalException(null, Result.exceptionOrNull_impl(releaseResult));
    }
}
