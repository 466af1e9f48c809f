package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobSupport;

/**
 * AbstractCoroutine<T> - 协程（Coroutine）的基类。
 * <br/>
 * 提供协程实现。
 * <br/>
 *
 * @param <T> 协程生成的结果
 */
@InternalApi
public abstract class AbstractCoroutine<T> extends JobSupport implements Job2, Continuation<T>, CoroutineContextProvider {

    /**
     * 此协程的上下文。
     */
    @NonNull
    public final CoroutineContext context;

    /**
     * Initializes a new instance of the AbstractCoroutine class.
     * @param parentContext the parent context; this coroutine is added to it.
     * @param initParentJob the flag indicating whether to register with the parent job.
     * @param active whether the coroutine starts active.
     */
    public AbstractCoroutine(@NonNull CoroutineContext parentContext, boolean initParentJob, boolean active) {
        // The job state is set up before parent registration, and context is assigned last.
        super(active);
        if (initParentJob) {
            // CoroutineContext.get returns null when the parent context holds no such element.
            // Without initParentJob this coroutine is not attached to a parent job at all.
            initParentJob(parentContext.get(Job2.Key));
        }
        // plus(this) adds this coroutine to the parent context and replaces any element with the
        // same key. Code run in this context therefore sees this coroutine, not the parent.
        this.context = parentContext.plus(this);
    }

    public static void noop() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleOnCompletionException(@NonNull Throwable pException) {
        // Completion exceptions go to the handler found in this coroutine's own context.
        CoroutineExceptionHandlersKt.handleCoroutineException(this.context, pException);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public String nameString() {
        return super.nameString();
    }

    /**
     * OnCancelled方法。
     * <br/>
     * 代码执行被取消时调用的方法。
     * <br/>
     *
     * @param pException  Exception 实例
     * @param pHandled    异常是否已被处理
     */
    public void onCancelled(@NonNull Throwable pException, boolean pHandled) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCompletionInternal(@Nullable Object pState) {
        // Any state that is not CompletedExceptionally counts as a success value, null included.
        if (!(pState instanceof CompletedExceptionally)) {
            onSuccess((T) pState);
        } else {
            final CompletedExceptionally exceptionally = (CompletedExceptionally) pState;
            // Failures and cancellations both arrive here; isHandled reports whether the exception
            // was already handled elsewhere.
            onCancelled(exceptionally.cause, exceptionally.isHandled());
        }
    }

    /**
     * OnSuccess方法。
     * <br/>
     * 代码执行成功时调用的方法。
     * <br/>
     *
     * @param pValue Value 实例<br/>
     */
    public void onSuccess(T pValue) {
    }

    /**
     * 取消时使用的消息。
     * <br/>
     * 此实现使用"[类名称] was cancelled",其中"[类名称]"是此协程的简单类名称。
     * <br/>
     *
     * @return 字符序列。
     */
    @Override
    @NonNull
    public String cancellationExceptionMessage() {
        return getClass().getSimpleName() + " was cancelled";
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isActive() {
        return super.isActive();
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void resumeWith(@NonNull Object result) {
        // COMPLETING_WAITING_CHILDREN means children are still running. The job completes later,
        // once they finish, so afterResume must not run yet.
        final Object state = makeCompletingOnce(CoroutineResultsKt.wrapResult(result, null, 1, null));
        if (state == JobStates.COMPLETING_WAITING_CHILDREN) {
            // do not afterResume
            return;
        }
        afterResume(state);
    }

    /**
     * AfterResume 方法。
     * <br/>
     * 在 resumeWith 得到新状态后调用的方法。
     * <br/>
     *
     * @param result Result 实例
     */
    public void afterResume(@Nullable Object result) {
        // By default this forwards the final state to afterCompletion; subclasses override it to
        // resume elsewhere.
        afterCompletion(result);
    }

    /**
     * 以给定的启动方式启动此协程。
     * <br/>
     *
     * @param coroutineScope the coroutine start option.
     * @param receiver Receiver 实例
     * @param block the coroutine code to be invoked in the context of the receiver.
     * @param <R>    the receiver type of the coroutine.
     */
    public final <R> void start(@NonNull CoroutineStart coroutineScope, R receiver, @NonNull Function2<? super R, ? super Continuation<? super T>, ?> block) {
        // The start option decides whether block runs at once, is dispatched, or waits. This
        // coroutine is block's completion, so its result arrives through resumeWith.
        coroutineScope.invoke(block, receiver, this);
    }
}
