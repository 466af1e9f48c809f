package com.obtaren.qwnote.rpc.auth;

import unnamed.yo8;

public interface LoginStateListener {
    /**
     * Reports each login state change along with any accompanying login result.
     */
    void onLoginStateChanged(boolean isLoggedIn, @yo8 AccountLoginResult loginData);
}
