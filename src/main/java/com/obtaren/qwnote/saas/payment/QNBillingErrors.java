/*
 * Billing error codes whose string values equal their own names, so they differ from the
 * GP_PAY_-prefixed codes in QNPaymentErrorCode. For example, this LAUNCH_FLOW_FAILED never equals
 * that class's LAUNCH_FLOW_FAILED.
 */
package com.obtaren.qwnote.saas.payment;

import android.annotation.NonNull;

public final class QNBillingErrors {
    @NonNull
    public static final String ACTIVE_SUBSCRIPTION_MISSING = "ACTIVE_SUBSCRIPTION_MISSING";
    @NonNull
    public static final String LAUNCH_FLOW_FAILED = "LAUNCH_FLOW_FAILED";
    @NonNull
    public static final String PRODUCT_DETAILS_MISSING = "PRODUCT_DETAILS_MISSING";
    @NonNull
    public static final String PURCHASE_CONTEXT_MISMATCH = "PURCHASE_CONTEXT_MISMATCH";
    @NonNull
    public static final String PURCHASE_MISSING = "PURCHASE_MISSING";
    @NonNull
    public static final QNBillingErrors INSTANCE = new QNBillingErrors();

    private QNBillingErrors() {}
}
