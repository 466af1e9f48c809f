/*
 * Token supply, refresh and clear hooks, plus register path and authentication outcome reporting.
 */
package com.selrovel.protocol.android;

import java.util.List;

public interface TokenListener {
    String getToken();

    List<String> getTokenList();

    boolean shouldRefreshToken();

    void onTokenRefresh();

    void onAuthResult(AuthResult result);

    void onTokenCleared();

    String getRegisterPath();

    public static enum AuthResult {
        OK,
        SERVER_ERROR,
        NOT_CHANGED,
        NOT_CONNECTED
    }
}
