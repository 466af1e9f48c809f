package com.alibaba.doraemon.impl.audio.track;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * What the audio trackers add to a record error: the recordings the system runs at that moment
 * (another app holding the microphone is the usual cause), and a count event of the audio module.
 */
public final class AudioTrackHelper {
    private static final String MODULE = "Audio";

    /** One recording the system runs: its audio source, session and format. */
    public static final class RecordConfInfo {
        public final int audioSource;
        public final int sessionId;
        public final String format;

        RecordConfInfo(int audioSource, int sessionId, String format) {
            this.audioSource = audioSource;
            this.sessionId = sessionId;
            this.format = format;
        }

        @Override
        public String toString() {
            return "source=" + audioSource + ",session=" + sessionId + ",format=" + format;
        }
    }

    private AudioTrackHelper() {
    }

    /** The active recordings (API 24 on); empty when they cannot be read. */
    public static List<RecordConfInfo> getRecordConfInfo(Context context) {
        List<RecordConfInfo> infos = new ArrayList<>();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return infos;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return infos;
        }
        for (AudioRecordingConfiguration config : audioManager.getActiveRecordingConfigurations()) {
            infos.add(new RecordConfInfo(config.getClientAudioSource(), config.getClientAudioSessionId(),
                    String.valueOf(config.getFormat())));
        }
        return infos;
    }

    public static String recordInfosToString(List<RecordConfInfo> infos) {
        return infos == null ? "[]" : infos.toString();
    }

    public static int size(List<RecordConfInfo> infos) {
        return infos == null ? 0 : infos.size();
    }

    public static void commitCountEvent(String event) {
        Statistics statistics = (Statistics) Doraemon.getArtifact(Statistics.STATISTICS_ARTIFACT);
        if (statistics != null) {
            statistics.commitCountEvent(MODULE, event, 1.0);
        }
    }
}
