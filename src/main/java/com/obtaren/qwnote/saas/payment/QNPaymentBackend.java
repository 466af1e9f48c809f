/*
 * Server-side payment calls. Two exchanges turn a QNProductCodeRequest into a product-code or
 * upgrade-parameter result, and reportPurchase sends two strings. Each answer arrives through a
 * QNCallback.
 */
package com.obtaren.qwnote.saas.payment;

import com.obtaren.qwnote.base.utils.QNCallback;

import android.annotation.NonNull;

public interface QNPaymentBackend {
    void exchangeProductCode(@NonNull QNProductCodeRequest request, @NonNull QNCallback<QNProductCodeResult> qNCallback);

    void exchangeUpgradeParam(@NonNull QNProductCodeRequest request, @NonNull QNCallback<QNUpgradeParamResult> qNCallback);

    void reportPurchase(@NonNull String str, @NonNull String str2, @NonNull QNCallback<String> qNCallback);
}
