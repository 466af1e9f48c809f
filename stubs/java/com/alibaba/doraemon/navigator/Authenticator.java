/*
 * Stand-in for the Doraemon framework's Authenticator (the maker's in-house Android library, not served):
 * the host app's login check and login page, used before pages that need a\n * signed-in user.
 */
package com.alibaba.doraemon.navigator;

import android.content.Context;

public interface Authenticator {
    void login(Context requestContext);

    boolean isLogin();
}
