/*
 * Channel send element that also holds an onUndelivered callback. After a successful resumeSend it
 * passes the element and the waiting continuation's context, together with the callback, to
 * OnUndeliveredElementKt.b.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlin.Unit;

public final class UndeliveredSendElement<E> extends ChannelSendElement<E> {
    @NonNull
    @FieldTarget
    public final Function1<E, Unit> onUndelivered;

    @Override
    public void callUndeliveredElement() {
        OnUndeliveredElementKt.b(this.onUndelivered, this.element, this.continuation.getContext());
    }

    @Override
    public boolean resumeSend() {
        // The callback step runs only when the base resumeSend reports success.
        if (!super.resumeSend()) {
            return false;
        } else {
            this.callUndeliveredElement();
            return true;
        }
    }

    public UndeliveredSendElement(E element, @NonNull CancellableContinuation<? super Unit> continuation, @NonNull Function1<? super E, Unit> onUndelivered) {
        super(element, continuation);
        // The callback is stored with a narrowed type; it is only ever called with this element's
        // type.
        this.onUndelivered = (Function1<E, Unit>) onUndelivered;
    }
}
