/*
 * Stand-in for the UT (UserTrack) analytics SDK's IUTApplication (the maker's analytics library, whose
 * upload server this build cannot reach). The host app's answers to the SDK's setup questions.
 */
package com.ut.mini;

import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public interface IUTApplication {
    String getUTAppVersion();

    String getUTChannel();

    IUTRequestAuthentication getUTRequestAuthInstance();

    boolean isUTLogEnable();

    boolean isAliyunOsSystem();

    boolean isUTCrashHandlerDisable();

    IUTCrashCaughtListner getUTCrashCraughtListener();
}
