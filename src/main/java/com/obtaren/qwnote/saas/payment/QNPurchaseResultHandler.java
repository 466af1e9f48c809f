/*
 * Receives a purchase outcome: one string on success, two on failure.
 */
package com.obtaren.qwnote.saas.payment;

import android.annotation.NonNull;

public interface QNPurchaseResultHandler {
    void onFailure(@NonNull String str, @NonNull String str2);

    void onSuccess(@NonNull String str);
}
