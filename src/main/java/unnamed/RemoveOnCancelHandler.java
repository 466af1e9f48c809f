/*
 * Cancellation handler bound to one LockFreeLinkedListNode. Whatever the cause, even null,
 * invoking it calls the node's Z method. The Object overload casts its argument to Throwable and
 * returns Unit.INSTANCE, to fit the generic function signature.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlinx.coroutines.BeforeResumeCancelHandler;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemoveOnCancelHandler extends BeforeResumeCancelHandler {
    @NonNull
    public final LockFreeLinkedListNode node;

    public RemoveOnCancelHandler(@NonNull LockFreeLinkedListNode node) {
        this.node = node;
    }

    @Override
    public void invoke(@Nullable Throwable cause) {
        this.node.Z();
    }

    @Override
    public Object invoke(Object cause) {
        // The cast accepts null, so a call without a cause still reaches the node.
        invoke((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    @NonNull
    public String toString() {
        return "RemoveOnCancel[" + this.node + ']';
    }
}
