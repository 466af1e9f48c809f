/*
 * Process-wide slot for one billing gateway, empty until install is called; install(null) empties
 * it again. The field is volatile, so a gateway installed on one thread is seen by later reads on
 * others.
 */
package com.obtaren.qwnote.saas.payment;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class QNBillingGateways {
    @Nullable
    private static volatile QNBillingGateway current;
    @NonNull
    public static final QNBillingGateways INSTANCE = new QNBillingGateways();

    private QNBillingGateways() {}

    @Nullable
    public final QNBillingGateway getCurrent() {
        return current;
    }

    public final void install(@Nullable QNBillingGateway qNBillingGateway) {
        current = qNBillingGateway;
    }
}
