/*
 * Integer purchase-state constants 0, 1 and 2; the private constructor leaves INSTANCE as the only
 * object.
 */
package com.obtaren.qwnote.saas.payment;

import android.annotation.NonNull;

public final class QNBillingPurchaseStates {
    public static final int PENDING = 2;
    public static final int PURCHASED = 1;
    public static final int UNSPECIFIED = 0;
    @NonNull
    public static final QNBillingPurchaseStates INSTANCE = new QNBillingPurchaseStates();

    private QNBillingPurchaseStates() {}
}
