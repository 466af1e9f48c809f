/*
 * Stand-in for the DingTalk open-auth SDK's authorization API (the maker's sign-in library).
 */
package com.android.dingtalk.openauth;

public interface IDDAuthApi {
    /** Starts the authorization; false when it could not be started. */
    boolean authLogin();
}
