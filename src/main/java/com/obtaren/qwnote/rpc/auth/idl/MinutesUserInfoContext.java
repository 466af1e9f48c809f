package com.obtaren.qwnote.rpc.auth.idl;

/**
 * The JSON the user-info answer carries in its context string; the account's region code is the
 * part the app keeps.
 */
public final class MinutesUserInfoContext {
    public String regionCode;
}
