package com.obtaren.qwnote.rpc.auth;

import unnamed.bn8;

public final class AccountModelsKt {
    @bn8
    public static final String ACCOUNT_SOURCE_DINGTALK = "DINGTALK";

    /**
     * Default verification code length, in characters.
     */
    public static final int DEFAULT_VERIFICATION_CODE_LENGTH = 6;
}
