/*
 * Process-wide, replaceable payment backend. It starts as a QNRpcPaymentBackend, so getCurrent has
 * a value before any setCurrent call, and the volatile field makes a replacement visible across
 * threads.
 */
package com.obtaren.qwnote.saas.payment;

import android.annotation.NonNull;

public final class QNPaymentBackends {
    @NonNull
    public static final QNPaymentBackends INSTANCE = new QNPaymentBackends();
    @NonNull
    private static volatile QNPaymentBackend current = new QNRpcPaymentBackend();

    private QNPaymentBackends() {}

    @NonNull
    public final QNPaymentBackend getCurrent() {
        return current;
    }

    public final void setCurrent(@NonNull QNPaymentBackend qNPaymentBackend) {
        current = qNPaymentBackend;
    }
}
