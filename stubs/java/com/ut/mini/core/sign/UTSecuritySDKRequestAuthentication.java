/*
 * Stand-in for the UT (UserTrack) analytics SDK's UTSecuritySDKRequestAuthentication (the maker's analytics library, whose
 * upload server this build cannot reach). Request signing by the security SDK, for one app key.
 */
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {
    private final String mAppkey;

    public UTSecuritySDKRequestAuthentication(String appkey) {
        mAppkey = appkey;
    }

    @Override
    public String getAppkey() {
        return mAppkey;
    }
}
