/*
 * Wraps a purchase result handler so that only the first outcome reaches the delegate.
 * compareAndSet flips the settled flag exactly once, so whichever of onSuccess, onFailure or
 * supersede runs first wins, even across threads, and every later call is silently dropped.
 */
package com.obtaren.qwnote.saas.payment;

import java.util.concurrent.atomic.AtomicBoolean;

import android.annotation.NonNull;

final class QNSettleOnceHandler implements QNPurchaseResultHandler {

    @NonNull
    private final QNPurchaseResultHandler delegate;

    @NonNull
    private final AtomicBoolean settled;

    public QNSettleOnceHandler(@NonNull QNPurchaseResultHandler delegate) {
        // getClass() serves as a non-null check and throws NullPointerException on null.
        delegate.getClass();
        this.delegate = delegate;
        this.settled = new AtomicBoolean(false);
    }

    public final boolean isSettled() {
        return this.settled.get();
    }

    @Override
    public void onFailure(@NonNull String code, @NonNull String message) {
        code.getClass();
        message.getClass();
        if (this.settled.compareAndSet(false, true)) {
            this.delegate.onFailure(code, message);
        }
    }

    @Override
    public void onSuccess(@NonNull String orderId) {
        orderId.getClass();
        if (this.settled.compareAndSet(false, true)) {
            this.delegate.onSuccess(orderId);
        }
    }

    // Settles this handler as cancelled by the user.
    public final void supersede() {
        // This goes through localFailure and then onFailure, so it passes the same once-only check
        // and does nothing if the handler has already settled.
        QNSubscriptionPurchaseCoordinatorKt.localFailure(this, "GP_PAY_USER_CANCEL");
    }
}
