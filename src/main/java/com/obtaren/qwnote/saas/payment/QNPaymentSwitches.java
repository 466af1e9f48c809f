/*
 * Exposes one payment flag, supportPayUpdate, which the static initializer fixes to true and
 * getSupportPayUpdate returns.
 */
package com.obtaren.qwnote.saas.payment;

import android.annotation.NonNull;

public final class QNPaymentSwitches {
    @NonNull
    public static final QNPaymentSwitches INSTANCE = new QNPaymentSwitches();
    private static final boolean supportPayUpdate;

    static {
        supportPayUpdate = true;
    }

    private QNPaymentSwitches() {}

    public final boolean getSupportPayUpdate() {
        return supportPayUpdate;
    }
}
