/*
 * Asynchronous subscription billing: start a purchase from an Activity, list active subscriptions,
 * or look up subscriptions by product ID. Each result comes back through a QNCallback.
 */
package com.obtaren.qwnote.saas.payment;

import android.app.Activity;

import com.obtaren.qwnote.base.utils.QNCallback;

import java.util.List;

import android.annotation.NonNull;

public interface QNBillingGateway {
    void launchSubscriptionPurchase(@NonNull Activity activity, @NonNull QNBillingPurchaseRequest request, @NonNull QNCallback<QNBillingPurchase> qNCallback);

    void queryActiveSubscriptions(@NonNull QNCallback<List<QNBillingPurchase>> qNCallback);

    void querySubscriptions(@NonNull List<String> productIds, @NonNull QNCallback<QNBillingSubscriptions> qNCallback);
}
