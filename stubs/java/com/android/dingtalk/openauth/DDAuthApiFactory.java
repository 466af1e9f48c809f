/*
 * Stand-in for the DingTalk open-auth SDK's DDAuthApiFactory (the maker's sign-in library). Sign-in
 * through DingTalk is only stood in for: the request is checked and logged, nothing is opened, and
 * authLogin answers false, so no authorization code ever comes back to the app.
 */
package com.android.dingtalk.openauth;

import android.content.Context;
import android.util.Log;

public final class DDAuthApiFactory {
    private static final String TAG = "DDAuthApi";

    private DDAuthApiFactory() {
    }

    public static IDDAuthApi createDDAuthApi(Context context, AuthLoginParam param) {
        return () -> {
            if (param == null || param.getAppId() == null || param.getState() == null) {
                Log.w(TAG, "authorization request without app id or state");
                return false;
            }
            Log.i(TAG, "DingTalk sign-in is not available in this build (state " + param.getState() + ")");
            return false;
        };
    }
}
