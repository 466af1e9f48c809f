/*
 * Builds package-private errors that share code -4300 and differ only in message: one for overseas
 * login, one for account deactivation.
 */
package com.obtaren.qwnote.rpc.auth;

import com.obtaren.qwnote.base.utils.QNError;

public final class AccountServiceKt {
    static final QNError unsupportedOverseasLogin() {
        return new QNError("-4300", "overseas login is not supported by this AccountService");
    }

    static final QNError unsupportedAccountDeactivation() {
        return new QNError("-4300", "account deactivation is not supported by this AccountService");
    }
}
