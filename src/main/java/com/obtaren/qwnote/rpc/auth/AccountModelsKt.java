/*
 * Holds an account source label constant and a default verification code length of six.
 */
package com.obtaren.qwnote.rpc.auth;

import android.annotation.NonNull;

public final class AccountModelsKt {
    @NonNull
    public static final String ACCOUNT_SOURCE_DINGTALK = "DINGTALK";

    public static final int DEFAULT_VERIFICATION_CODE_LENGTH = 6;
}
