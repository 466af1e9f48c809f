/*
 * Holds the element a sender is waiting to put into a channel, together with the suspended
 * sender's continuation. The channel reads the element through h0. It claims the sender through
 * j0, resumes it through g0, or fails it through i0 once the channel is closed.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.channels.Send;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public class ChannelSendElement<E> extends Send {
    public final E pollResult;

    @FieldTarget
    @NonNull
    public final CancellableContinuation<Unit> continuation;

    public ChannelSendElement(E element, @NonNull CancellableContinuation<? super Unit> continuation) {
        this.pollResult = element;
        // This unchecked cast is sound here because the continuation is only ever resumed with
        // Unit, which any supertype continuation accepts.
        this.continuation = (CancellableContinuation<Unit>) continuation;
    }

    @Override
    public void g0() {
        this.continuation.resume(Symbols.SYMBOL);
    }

    @Override
    public E h0() {
        return pollResult;
    }

    @Override
    public void i0(@NonNull ChannelClosed<?> closed) {
        CancellableContinuation<Unit> continuation = this.continuation;
        Throwable exception = closed.getSendException();
        // The sender resumes by throwing the closed channel's send exception, delivered as a
        // failed Result instead of a normal value.
        continuation.resumeWith(Result.constructor_impl(new Result.Failure(exception)));
    }

    @Override
    @Nullable
    public LockFreeSymbol j0(@Nullable LockFreeLinkedListNode.c prepareOp) {
        // tryResume returns null when the continuation can no longer be resumed, for example after
        // cancellation, so null tells the caller this sender cannot be matched.
        if (this.continuation.tryResume(Unit.INSTANCE, (prepareOp != null ? prepareOp.c : null)) == null) {
            return null;
        }
        // prepareOp.d() runs only after the claim succeeded, never on a failed attempt.
        if (prepareOp != null) {
            prepareOp.d();
        }
        return Symbols.SYMBOL;
    }

    @Override
    @NonNull
    public String toString() {
        // Produces text like "ChannelSendElement@1a2b(x)", where x is the waiting element.
        return new StringBuilder(getClass().getSimpleName()).append('@').append(IdentityHash.identityHash(this)).append('(').append(h0()).append(')').toString();
    }
}
