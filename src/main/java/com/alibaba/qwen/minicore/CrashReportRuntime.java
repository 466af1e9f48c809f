/*
 * Starts crash reporting for an application. `initialize` reads a user id from shared preferences
 * and turns it into the nick string. It passes that nick to `DoraemonUT.initMotu` together with
 * the config's channel id, app key and a `DefaultCrashReportListener`. It then sets the
 * `SendService` build id, but only when the config supplies a non-empty one. The constructor is
 * private, so `INSTANCE` is the only object.
 */
package com.alibaba.qwen.minicore;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.motu.tbrest.SendService;
import com.alibaba.qwen.minicore.motu.DefaultCrashReportListener;

import android.annotation.NonNull;

final class CrashReportRuntime {
    @NonNull
    public static final CrashReportRuntime INSTANCE = new CrashReportRuntime();
    private static final long INVALID_UID = -2L;

    // Reads the saved uid; when none is stored, falls back to the value kept in "au_preferences".
    private final long getCurrentUidFromPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
        long uid = preferences.getLong("pref_key_uid", -2L);
        // `-2` marks "no uid stored" in both stores: the long default here and the string default
        // `"-2"` below.
        if (uid == -2L) {
            preferences = context.getSharedPreferences("au_preferences", Context.MODE_PRIVATE);
            String dcid = preferences.getString("DD_CS_ANDROID_G", "-2");
            return ConvertVoUtil.toLong(dcid, -2L);
        } else {
            return uid;
        }
    }

    public final void initialize(@NonNull Application app, @NonNull QwenMiniCoreConfig config) {
        // Calling `getClass()` on each argument throws `NullPointerException` for a null app or
        // config before any preferences are read.
        app.getClass();
        config.getClass();
        long uid = this.getCurrentUidFromPreferences((Context) app);
        // A stored uid of 12345 becomes the nick `"12345"`; with no stored uid the nick is `"-2"`.
        String userNick = String.valueOf(uid);
        // The config's app key is passed in both app-key positions.
        DoraemonUT.initMotu(userNick, config.mtlChannelId, Doraemon.getRunningMode(), config.mtlAppKey, config.mtlAppKey, false, true, new DefaultCrashReportListener());
        CharSequence buildId = config.mtlBuildId;
        // A null or zero-length build id leaves `SendService`'s build id as it was.
        if (buildId != null) {
            if (buildId.length() != 0) {
                SendService.getInstance().buildId = config.mtlBuildId;
            }
        }

    }

    private CrashReportRuntime() {
    }
}
