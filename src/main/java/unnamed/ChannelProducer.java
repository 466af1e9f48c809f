/*
 * Coroutine that runs a producer block against its channel, started lazily. The constructor wraps
 * block into a continuation with this as both receiver and completion, onStart launches it, and
 * getChannel opens a subscription before calling start.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.channels.ReceiveChannel;

public final class ChannelProducer<E> extends ChannelCoroutine<E> {
    @NonNull
    public final Continuation<Unit> continuation;

    public ChannelProducer(@NonNull CoroutineContext parentContext, @NonNull Channel<E> channel, @NonNull Function2<? super ChannelSender<? super E>, ? super Continuation<? super Unit>, ? extends Object> block) {
        super(parentContext, channel, false);
        this.continuation = kotlin.coroutines.intrinsics.a_2.c(block, this, this);
    }

    @Override
    public void onStart() {
        CoroutineLauncher.launch(continuation, this);
    }

    @Override
    @NonNull
    public ReceiveChannel<E> getChannel() {
        // Subscribing first means the subscription already exists when start() lets the block
        // begin sending.
        ReceiveChannel<E> receiveChannel = channel.openSubscription();
        start();
        return receiveChannel;
    }
}
