/*
 * Reads the account and device ids through ConnectionEnv. Before a dependency is set, accountId
 * returns an empty string but deviceId returns null, so callers must handle both forms.
 */
package com.obtaren.qwnote.iot.connection;

public final class DingerAccountService {
    private DingerAccountService() {
    }

    public static String accountId() {
        if (ConnectionEnv.dep() == null) {
            return "";
        }
        return ConnectionEnv.dep().account.accountId();
    }

    public static String deviceId() {
        if (ConnectionEnv.dep() == null) {
            return null;
        }
        return ConnectionEnv.dep().account.deviceId();
    }
}
