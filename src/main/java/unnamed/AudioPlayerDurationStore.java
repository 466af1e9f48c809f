/*
 * Keeps the current audio player parameter and a playing flag in static fields, so every instance
 * sees the same state. It also saves one playback duration per id in a preferences store, keyed by
 * a prefix plus the id's hash code. Duration reads and writes skip null or empty ids. isPlayingFor
 * matches an id against the "mid" entry of the current parameter's extension map. setCurrentParam
 * replaces the current parameter and the playing flag together.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.widgets.richtext.audio.DTAudioPlayerParam;

import java.util.Map;

public final class AudioPlayerDurationStore {
    @NonNull
    public static final String DURATION_KEY_PREFIX = "dt_audio_player_view_duration";
    @Nullable
    public static DTAudioPlayerParam currentParam;
    @NonNull
    public static final AudioPlayerDurationStore INSTANCE = new AudioPlayerDurationStore(0);
    public static boolean playing;
    @NonNull
    public static final String spStore = "dt_audio_player_sp";

    public AudioPlayerDurationStore() {
    }

    /**
     * The key uses only the id's hash code, so ids with equal hash codes share one stored
     * duration; an id hashing to 42 gives dt_audio_player_view_duration_42. A null id would throw
     * here, which is why both callers reject null first.
     */
    public final String buildDurationKey(String str) {
        return DURATION_KEY_PREFIX + '_' + str.hashCode();
    }

    @Nullable
    public final String getCurrentMid() {
        Map<String, String> map;
        DTAudioPlayerParam param = currentParam;
        if (param == null || (map = param.extension) == null) {
            return null;
        }
        return map.get("mid");
    }

    /**
     * A null or empty id returns 0 without touching storage.
     */
    public final long getDuration(@Nullable String str) {
        if (str == null || str.length() == 0) {
            return 0L;
        }
        return PreferenceUtilsV2.getLong(spStore, buildDurationKey(str), 0L, true);
    }

    public final boolean isPlaying() {
        return playing;
    }

    /**
     * Needs a non-empty id that equals the current mid and the playing flag set; with no current
     * parameter or no extension map the mid is null, so the result is false.
     */
    public final boolean isPlayingFor(@Nullable String str) {
        return str != null && str.length() != 0 && Checks.areEqual(getCurrentMid(), str) && playing;
    }

    public final void saveDuration(@Nullable String str, long duration) {
        if (str == null || str.length() == 0) {
            return;
        }
        PreferenceUtilsV2.putLong(spStore, buildDurationKey(str), duration, true);
    }

    public final void setCurrentParam(@Nullable DTAudioPlayerParam param, boolean nowPlaying) {
        DTAudioPlayerParam copied = null;
        Unit result;
        DTAudioPlayerParam previous = currentParam;
        if (previous == null) {
            result = null;
        } else {
            if (!Checks.areEqual(previous.audioId, param == null ? null : param.audioId)) {
                currentParam = param == null ? null : param.copy();
            }
            result = Unit.INSTANCE;
        }
        if (result == null) {
            currentParam = param == null ? null : param.copy();
        }
        if (param != null) {
            copied = param.copy();
        }
        // This assignment runs on every path and sets the stored value: a copy of param, or null
        // when param is null.
        currentParam = copied;
        playing = nowPlaying;
    }

    public AudioPlayerDurationStore(int i) {
    }
}
