/*
 * Finds which Sound a system notification channel currently plays and whether it equals an
 * expected one. getSoundFromChannel reads the channel's sound URI and returns the first Sound
 * whose raw resource id or file base name matches the URI path. matchSound fetches the channel
 * through DtChannelCompat and compares the two. Both log their result under this class's tag.
 */
package com.alibaba.android.dingtalkbase.notification;

import android.app.NotificationChannel;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;

import android.annotation.NonNull;

public class DtNotificationUtils {

    public static final String TAG = "DtNotificationUtils";

    /**
     * 获取系统渠道当前使用的声音
     */
    public static Sound getSoundFromChannel(NotificationChannel systemChannel) {

        Sound sound = null;

        if (systemChannel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Uri soundUrl = systemChannel.getSound();
            if(soundUrl != null) {
                // A null channel, a channel with no sound, or a path that matches no entry leaves
                // sound null; otherwise enum order decides the first match.
                for (Sound value: Sound.values()) {
                    if(matchesSoundUri(soundUrl, value)) {
                        sound = value;
                        break;
                    }
                }
            }
        }

        DingtalkBaseTraceUtils.traceWithTag(TAG, "getSound:" + sound + ", systemChannel:" + systemChannel);

        return sound;
    }

    public static boolean matchesSoundUri(@NonNull Uri uri, @NonNull Sound sound) {
        String path = uri.getPath();
        // Example: for Sound_IM_DEFAULT, either "/" plus the raw id of general or "/raw/general"
        // matches; the scheme and host are not checked.
        return TextUtils.equals(path, "/" + sound.getRawId()) || TextUtils.equals(path, "/raw/" + sound.getPreFileName());
    }


    public static boolean matchSound(DtChannel dtChannel, @NonNull Sound sound) {
        final NotificationChannel systemChannel = DtChannelCompat.getChannel(dtChannel);
        Sound systemSound = getSoundFromChannel(systemChannel);

        // A channel with no recognised sound yields null, which never equals a non-null sound, so
        // the result is false.
        final boolean match = systemSound == sound;
        DingtalkBaseTraceUtils.traceWithTag(TAG, "matchSound:" + match + ", sound:" + sound + ", channel:" + dtChannel);
        return match;
    }
}
