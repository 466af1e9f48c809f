/*
 * Lists the apps currently recording audio, as AudioManager reports them, and turns each recording
 * configuration into a RecordAppInfo holding audio source, session id and package name.
 * getActiveRecordApps queries the system service and passes each configuration to
 * parseRecordAppInfo. Both methods log failures and return partial or empty results instead of
 * throwing.
 */
package com.alibaba.android.mozisdk.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class AudioHelper {
    public static final String TAG = "AudioHelper";

    /**
     * Plain result holder; packageName is null when the reflective lookup fails.
     */
    public static class RecordAppInfo {
        public String packageName;
        public int source;
        public int session;

        @Override
        public String toString() {
            return "RecordAppInfo{" +
                    "packageName='" + packageName + '\'' +
                    ", source=" + source +
                    ", session=" + session +
                    '}';
        }
    }

    public static RecordAppInfo parseRecordAppInfo(AudioRecordingConfiguration configuration) {
        RecordAppInfo info = new RecordAppInfo();
        info.source = configuration.getClientAudioSource();
        info.session = configuration.getClientAudioSessionId();

        try {
            // package name is only available through the hidden field
            Field field = configuration.getClass().getDeclaredField("mClientPackageName");
            // The field is private, so access must be opened first; any failure, such as the field
            // being absent, is logged and leaves packageName null while source and session stay
            // set.
            field.setAccessible(true);
            info.packageName = (String) field.get(configuration);

        } catch (Throwable e) {
            DDLog.logThrowable(TAG, e);
        }

        return info;
    }

    public static List<RecordAppInfo> getActiveRecordApps(Context context) {
        // This list is returned on every path, so callers get an empty list rather than null when
        // the context, service or configurations are missing.
        List<RecordAppInfo> recordAppInfos = new LinkedList<RecordAppInfo>();
        if (context == null) {
            return recordAppInfos;
        }

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return recordAppInfos;
        }

        // Catches Throwable rather than Exception, so linkage errors on devices without
        // getActiveRecordingConfigurations (added in API level 24) are handled too; entries added
        // before a failure are still returned.
        try {
            List<AudioRecordingConfiguration> configurations = am.getActiveRecordingConfigurations();
            if (configurations == null) {
                return recordAppInfos;
            }

            for (AudioRecordingConfiguration arc : configurations) {
                recordAppInfos.add(parseRecordAppInfo(arc));
            }

        } catch (Throwable e) {
            DDLog.info(TAG, "failed to getActiveRecordingConfigurations " + e.getMessage());
            DDLog.logThrowable(TAG, e);
        }

        return recordAppInfos;
    }
}
