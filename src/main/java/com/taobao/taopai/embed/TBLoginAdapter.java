/*
 * Adapts the login library to LoginAdapter; ensureLogin starts a login when the user id is null or
 * empty.
 */
package com.taobao.taopai.embed;

import android.text.TextUtils;

import com.taobao.login4android.api.Login;

import unnamed.LoginAdapter;

public class TBLoginAdapter implements LoginAdapter {
    @Override
    public String getUserId() {
        return Login.getUserId();
    }

    @Override
    public void ensureLogin() {
        if (TextUtils.isEmpty(getUserId())) {
            Login.login(true);
        }
    }

    public TBLoginAdapter() {
        Login.getUserId();
    }
}
