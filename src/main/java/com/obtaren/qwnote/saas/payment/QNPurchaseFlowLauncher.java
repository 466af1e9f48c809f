/*
 * Starts a purchase for one request and delivers the resulting QNBillingPurchase through the
 * callback.
 */
package com.obtaren.qwnote.saas.payment;

import com.obtaren.qwnote.base.utils.QNCallback;

import android.annotation.NonNull;

public interface QNPurchaseFlowLauncher {
    void launch(@NonNull QNBillingPurchaseRequest request, @NonNull QNCallback<QNBillingPurchase> qNCallback);
}
