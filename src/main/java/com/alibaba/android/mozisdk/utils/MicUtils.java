/*
 * Reads a session's join-mute limit from its value extension and forwards mute changes to the
 * session.
 */
package com.alibaba.android.mozisdk.utils;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberStateParam;

public class MicUtils {
    //默认发言人数上限
    private static final int DEFAULT_MAX_SPEAKER_COUNT = Integer.MAX_VALUE;
    /**
     * 获取入会是否静音的人数上限
     */
    public static int getMuteOnJoinLimit(IConfSession session) {
        // A null session means no limit.
        if (session == null) {
            return DEFAULT_MAX_SPEAKER_COUNT;
        }
        String userData = session.getValueExtension().getValue("mute_on_join");
        int limit = DEFAULT_MAX_SPEAKER_COUNT;
        try {
            // A missing or non-numeric value throws and leaves the default. Examples: "5" gives 5,
            // "0" gives Integer.MAX_VALUE, and "-1" gives 0.
            limit = Integer.parseInt(userData);
        } catch (NumberFormatException e) {
        }

        if (limit == 0) {
            limit = DEFAULT_MAX_SPEAKER_COUNT;
        } else if (limit < 0) {
            //小于0时，所有人都是静音
            limit = 0;
        }

        return limit;
    }

    /**
     * Does nothing for a null session; otherwise hands mute and failedListener straight to
     * setMediaState.
     */
    public static void setMuted(IConfSession session, boolean mute, final MemberStateParam failedListener) {
        if (session == null) {
            return;
        }

        session.setMediaState(mute, failedListener);
    }

}
