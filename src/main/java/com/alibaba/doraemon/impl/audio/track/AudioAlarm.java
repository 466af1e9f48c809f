package com.alibaba.doraemon.impl.audio.track;

import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.Map;
import java.util.TreeMap;

/**
 * The audio module's failure alarms, committed through AppMonitor under module "Audio" (the module
 * the audio tracks commit their statistics under): a recording that stayed silent, a failed play
 * and a failed recording. The details the tracks collected go along as the alarm's argument.
 */
final class AudioAlarm {
    private static final String MODULE = "Audio";

    private AudioAlarm() {
    }

    static void alarmAudioNoSound(int maxAmplitude, Map<String, String> info) {
        AppMonitor.Alarm.commitFail(MODULE, "NoSound", argOf(info), String.valueOf(maxAmplitude), "no sound recorded");
    }

    static void alarmAudioPlayError(Map<String, String> commitMap) {
        AppMonitor.Alarm.commitFail(MODULE, "PlayError", argOf(commitMap), commitMap.get("errCode"), commitMap.get("errMsg"));
    }

    static void alarmAudioRecordError(Map<String, String> commitMap) {
        AppMonitor.Alarm.commitFail(MODULE, "RecordError", argOf(commitMap), commitMap.get("errCode"), commitMap.get("errMsg"));
    }

    // The details in key order, so that equal details give equal arguments.
    private static String argOf(Map<String, String> details) {
        return details == null ? null : new TreeMap<>(details).toString();
    }
}
