/*
 * Stand-in for the UT (UserTrack) analytics SDK's IUTCrashCaughtListner (the maker's analytics library, whose
 * upload server this build cannot reach). Told of a crash the SDK's handler caught.
 */
package com.ut.mini.crashhandler;

import java.util.Map;

public interface IUTCrashCaughtListner {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
