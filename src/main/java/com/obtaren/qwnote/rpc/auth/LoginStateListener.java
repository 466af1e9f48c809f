/*
 * Notified of each login state change, along with login data that may be null.
 */
package com.obtaren.qwnote.rpc.auth;

import android.annotation.Nullable;

public interface LoginStateListener {
    void onLoginStateChanged(boolean isLoggedIn, @Nullable AccountLoginResult loginData);
}
