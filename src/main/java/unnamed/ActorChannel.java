/*
 * Runs an actor coroutine whose body is created but not started in the constructor, with this
 * object serving as both the body's receiver scope and its completion. Each sending path (select
 * dispatch, suspending send, trySendValue and offer) calls start() before handing the element to
 * the base class or the underlying channel. close calls start() after closing, so closing also
 * triggers it. getSendChannel returns this object, so select clauses reach the dispatch override.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class ActorChannel<E> extends ActorCoroutineBase<E> implements ContinuationDispatcher<E, SendChannel<? super E>> {

    @NonNull
    public Continuation<? super Unit> continuation;

    @Override
    public <R> void dispatch(@NonNull ResumableSelect<? super R> select, E element, @NonNull Function2<? super SendChannel<? super E>, ? super Continuation<? super R>, ?> block) {
        start();
        channel.getSendChannel().dispatch(select, element, block);
    }

    @Override
    @Nullable
    public Object sendSuspend(E element, @NonNull Continuation<? super Unit> continuation) {
        start();
        Object v = super.sendSuspend(element, continuation);
        // Any result other than the suspension marker is reported as Unit.INSTANCE.
        return v == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public void onCancelled() {
        CoroutineLauncher.startCancellable(continuation, this);
    }

    @Override
    public boolean close(@Nullable Throwable e) {
        // The close result is captured first and returned unchanged; start() runs afterwards, so a
        // channel closed before any send still goes through start().
        boolean closed = super.close(e);
        start();
        return closed;
    }

    @NonNull
    @Override
    public ContinuationDispatcher<E, SendChannel<E>> getSendChannel() {
        // Unchecked cast through the raw type, so this instance acts as its own send channel and
        // select registrations go through dispatch above.
        return (ContinuationDispatcher<E, SendChannel<E>>) (ContinuationDispatcher) this;
    }

    @Override
    @NonNull
    public Object trySendValue(E element) {
        start();
        return super.trySendValue(element);
    }

    @Override
    public boolean offer(E element) {
        start();
        return super.offer(element);
    }

    public ActorChannel(@NonNull CoroutineContext parent, @NonNull MessageChannel<E> highWaterMark, @NonNull Function2<? super ChannelScope<E>, ? super Continuation<? super Unit>, ?> block) {
        super(parent, highWaterMark, false);

        continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }
}
