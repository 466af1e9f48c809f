/*
 * Stand-in for the UT (UserTrack) analytics SDK's IUTRequestAuthentication (the maker's analytics library, whose
 * upload server this build cannot reach). Signs the SDK's upload requests.
 */
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
