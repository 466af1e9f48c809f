/*
 * Stand-in for the UT (UserTrack) analytics SDK's UTOriginalCustomHitBuilder (the maker's analytics library, whose
 * upload server this build cannot reach). An event given by page, event id and its three arguments.
 */
package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {
    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3,
                                      Map<String, String> args) {
        mHitMap.put(UTHitBuilders.FIELD_PAGE, page);
        mHitMap.put(UTHitBuilders.FIELD_EVENT_ID, String.valueOf(eventId));
        mHitMap.put(UTHitBuilders.FIELD_ARG1, arg1);
        mHitMap.put(UTHitBuilders.FIELD_ARG2, arg2);
        mHitMap.put(UTHitBuilders.FIELD_ARG3, arg3);
        setProperties(args);
    }
}
