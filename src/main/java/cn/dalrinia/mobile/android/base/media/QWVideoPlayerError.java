/*
 * Lists the two ways Android video playback can fail: preparing the local source, or failing
 * during playback.
 */
package cn.dalrinia.mobile.android.base.media;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/** Android 平台视频播放失败类型。 */
public enum QWVideoPlayerError {
    /** 本地媒体源准备失败。 */
    PREPARE_FAILED,
    /** 播放过程中发生失败。 */
    PLAYBACK_FAILED;

    /**
     * Exposes the cached entries list in declaration order.
     */
    public static final @NonNull EnumEntries<QWVideoPlayerError> getEntries() {
        return ENTRIES;
    }

    private static final @NonNull EnumEntries<QWVideoPlayerError> ENTRIES = EnumEntriesKt.enumEntries(values());
}
