/*
 * Holds the maximum lengths for nickname and job field, twenty each, and for job description, five
 * hundred.
 */
package com.obtaren.qwnote.rpc.auth;

import android.annotation.NonNull;

public final class AccountConst {
    public static final int MAX_NICKNAME_LENGTH = 20;
    public static final int MAX_JOB_FIELD_LENGTH = 20;
    public static final int MAX_JOB_DESCRIPTION_LENGTH = 500;

    @NonNull
    public static final AccountConst INSTANCE = new AccountConst();

    private AccountConst() {}
}
