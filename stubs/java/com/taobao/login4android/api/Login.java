/*
 * Stand-in for the maker's account login SDK (com.taobao.login4android; a sign-in service, not
 * served and not rebuilt). There is no account session in this build: no user is logged in and a
 * login request shows nothing and signs no one in.
 */
package com.taobao.login4android.api;

public class Login {

    /** The logged-in user's id; null, as nobody is logged in. */
    public static String getUserId() {
        return null;
    }

    /** Asks for a login (with the login UI when showUI); there is no login service to ask. */
    public static void login(boolean showUI) {
    }
}
