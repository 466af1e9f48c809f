/*
 * Sets up user tracking. `initialize` gives the config's app key to `UserTrackTools`, then
 * initializes Doraemon's `"STATISTICS"` artifact with the application, channel id, running mode
 * and that key in both key positions. `onUserLogin` later passes a uid to the same artifact,
 * setting it and then reporting the login.
 */
package com.alibaba.qwen.minicore;

import android.app.Application;

import com.alibaba.android.dingtalkbase.utils.UserTrackTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import android.annotation.NonNull;

final class UserTrackRuntime {
    @NonNull
    public static final UserTrackRuntime INSTANCE = new UserTrackRuntime();

    public final void initialize(@NonNull Application app, @NonNull QwenMiniCoreConfig config) {
        app.getClass();
        config.getClass();
        UserTrackTools.setAppkey(config.mtlAppKey);
        String mtlAppKey = config.mtlAppKey;
        Object artifact = Doraemon.getArtifact("STATISTICS");
        // Throws `NullPointerException` if no artifact is registered, and the cast throws
        // `ClassCastException` if it is not a `Statistics`.
        artifact.getClass();
        ((Statistics) artifact).initTBS(app, config.mtlChannelId, Doraemon.getRunningMode(), mtlAppKey, mtlAppKey);
    }

    public final void onUserLogin(@NonNull String uid) {
        Statistics statistics = null;
        uid.getClass();
        Object object = Doraemon.getArtifact("STATISTICS");
        // Unlike `initialize`, a missing or differently typed artifact is skipped silently here,
        // so no uid or login is recorded.
        if (object instanceof Statistics) {
            statistics = (Statistics) object;
        }
        if (statistics != null) {
            statistics.setUid(uid);
        }
        if (statistics != null) {
            statistics.userLogin(uid);
            return;
        }
    }

    private UserTrackRuntime() {
    }
}
