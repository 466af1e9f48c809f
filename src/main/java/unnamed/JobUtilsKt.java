/*
 * A static facade over job and coroutine-context operations in which each method forwards its
 * arguments unchanged to JobFunctions or FutureUtilsKt. The exceptions are toHandle and wrapJob,
 * which build a CoroutineJobImpl directly. Parameters named $this$ are the receivers of the
 * extension functions they stand for. The $default variants take a bit mask and a marker and
 * forward them unchanged, so JobFunctions decides which arguments are replaced by defaults.
 * Methods marked hidden-deprecated call the current operations, passing a null cause where they
 * take no cause.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.DeprecationLevel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmName;
import kotlinx.coroutines.CancellableContinuation;

public final class JobUtilsKt {
    public static final void checkActive(@NonNull CoroutineContext $this$checkActive) {
        JobFunctions.checkActive($this$checkActive);
    }
    
    @NonNull
    public static final CoroutineJob getJob(@NonNull CoroutineContext $this$job) {
        return JobFunctions.getJob($this$job);
    }
    
    public static final boolean hasActiveJob(@NonNull CoroutineContext $this$isActive) {
        return JobFunctions.hasActiveJob($this$isActive);
    }
    
    /**
     * The message and the nullable cause are passed through as given.
     */
    public static final void cancelJobWithMessage(@NonNull CoroutineJob $this$cancel, @NonNull String message, @Nullable Throwable cause) {
        JobFunctions.cancelJobWithMessage($this$cancel, message, cause);
    }
    
    @DeprecatedApi(
        level = DeprecationLevel.HIDDEN,
        message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
    )
    public static final void cancelContext(CoroutineContext $this$cancel) {
        // A null cause makes this the same call as cancelContextWithException(context, null).
        JobFunctions.cancelContextWithException($this$cancel, null);
    }
    
    public static final void cancelContextWithException(@NonNull CoroutineContext $this$cancel, @Nullable CancellationException cause) {
        JobFunctions.cancelContextWithException($this$cancel, cause);
    }
    
    @DeprecatedApi(
        level = DeprecationLevel.HIDDEN,
        message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
    )
    public static final boolean tryCancelContext(CoroutineContext $this$cancel, Throwable cause) {
        return JobFunctions.tryCancelContext($this$cancel, cause);
    }
    
    /**
     * This and the other $default forwarders do not read mask or marker themselves.
     */
    public static void cancelJobWithMessage$default(CoroutineJob job, String message, Throwable cause, int mask, Object marker) {
        JobFunctions.cancelJobWithMessage$default(job, message, cause, mask, marker);
    }
    
    public static void cancelContextWithException$default(CoroutineContext context, CancellationException cause, int mask, Object marker) {
        JobFunctions.cancelContextWithException$default(context, cause, mask, marker);
    }
    
    public static boolean tryCancelContext$default(CoroutineContext context, Throwable cause, int mask, Object marker) {
        return JobFunctions.tryCancelContext$default(context, cause, mask, marker);
    }
    
    /**
     * Binds the continuation to the future through FutureUtilsKt.bindFuture.
     */
    public static final void bindFuture(@NonNull CancellableContinuation<?> $this$bindFuture, @NonNull Future<?> future) {
        FutureUtilsKt.bindFuture($this$bindFuture, future);
    }
    
    @NonNull
    @InternalApi
    public static final Disposable bindFutureHandle(@NonNull CoroutineJob $this$bindFutureHandle, @NonNull Future<?> future) {
        // Unlike bindFuture, this uses the job as receiver and returns the Disposable that
        // FutureUtilsKt.asyncFuture produces.
        return FutureUtilsKt.asyncFuture($this$bindFutureHandle, future);
    }
    
    @NonNull
    public static final Disposable attachDisposable(@NonNull CoroutineJob $this$attachDisposable, @NonNull Disposable disposable) {
        // Returns whatever Disposable JobFunctions.attachDisposable gives back for the attached
        // one.
        return JobFunctions.attachDisposable($this$attachDisposable, disposable);
    }
    
    public static final void completeJob(@NonNull CoroutineJob $this$completeJob) {
        JobFunctions.completeJob($this$completeJob);
    }
    
    public static final void cancelJobWith(@NonNull CoroutineJob $this$cancel, @Nullable CancellationException cause) {
        JobFunctions.cancelJobWith($this$cancel, cause);
    }
    
    public static void cancelJobWithCause$default(CoroutineJob job, Throwable cause, int mask, Object marker) {
        JobFunctions.cancelJobWithCause$default(job, cause, mask, marker);
    }
    
    public static void cancelJobWith$default(CoroutineJob job, CancellationException cause, int mask, Object marker) {
        JobFunctions.cancelJobWith$default(job, cause, mask, marker);
    }
    
    public static void cancelChildrenWithCause$default(CoroutineContext context, Throwable cause, int mask, Object marker) {
        JobFunctions.cancelChildrenWithCause$default(context, cause, mask, marker);
    }
    
    public static void cancelChildrenWith$default(CoroutineContext context, CancellationException cause, int mask, Object marker) {
        JobFunctions.cancelChildrenWith$default(context, cause, mask, marker);
    }
    
    /**
     * Goes through JobFunctions rather than through toHandle in this class.
     */
    public static CompletableCoroutineJob toHandle$default(CoroutineJob parent, int mask, Object marker) {
        return JobFunctions.toHandle$default(parent, mask, marker);
    }
    
    @NonNull
    public static final CompletableCoroutineJob toHandle(@Nullable CoroutineJob $this$toHandle) {
        // The parent may be null; the new CoroutineJobImpl is built around whatever is passed.
        return new CoroutineJobImpl($this$toHandle);
    }
    
    @DeprecatedApi(
        level = DeprecationLevel.HIDDEN,
        message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
    )
    @JvmName(
        name = "Job"
    )
    public static final CoroutineJob wrapJob(CoroutineJob $this$wrapJob) {
        return new CoroutineJobImpl($this$wrapJob);
    }
    
    public static CoroutineJob wrapJob$default(CoroutineJob parent, int mask, Object marker) {
        return JobFunctions.wrapJob$default(parent, mask, marker);
    }
    
    @Nullable
    public static final Object joinJob(@NonNull CoroutineJob $this$join, @NonNull Continuation<? super Unit> $completion) {
        // The Continuation parameter and Object result follow Kotlin's suspend-function calling
        // convention, so the result may be a suspension marker rather than a completed value.
        return JobFunctions.joinJob($this$join, $completion);
    }
    
    @DeprecatedApi(
        level = DeprecationLevel.HIDDEN,
        message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
    )
    public static final void cancelJob(CoroutineJob $this$cancel) {
        // Forwards to cancelJobWith with a null cause.
        JobFunctions.cancelJobWith($this$cancel, null);
    }
    
    @DeprecatedApi(
        level = DeprecationLevel.HIDDEN,
        message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
    )
    public static final void cancelJobWithCause(CoroutineJob $this$cancel, Throwable cause) {
        // Takes any Throwable, whereas cancelJobWith takes only a CancellationException.
        JobFunctions.cancelJobWithCause($this$cancel, cause);
    }
    
    @DeprecatedApi(
        level = DeprecationLevel.HIDDEN,
        message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
    )
    public static final void cancelChildren(CoroutineContext $this$cancelChildren) {
        // Forwards to cancelChildrenWith with a null cause.
        JobFunctions.cancelChildrenWith($this$cancelChildren, null);
    }
    
    @DeprecatedApi(
        level = DeprecationLevel.HIDDEN,
        message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
    )
    public static final void cancelChildrenWithCause(CoroutineContext $this$cancelChildren, Throwable cause) {
        // Takes any Throwable, whereas cancelChildrenWith below takes only a
        // CancellationException.
        JobFunctions.cancelChildrenWithCause($this$cancelChildren, cause);
    }

    public static final void cancelChildrenWith(@NonNull CoroutineContext $this$cancelChildren, @Nullable CancellationException cause) {
        JobFunctions.cancelChildrenWith($this$cancelChildren, cause);
    }
}
