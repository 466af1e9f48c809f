/*
 * Four date buckets for audio memos, each holding the string resource id of its display label,
 * which getLabelResId returns.
 */
package com.obtaren.qwnote.saas.audiomemo;

import com.obtaren.qwnote.saas.R;

import androidx.annotation.StringRes;

enum AudioMemoDateGroup {
    TODAY(R.string.qwennote_common_today),
    YESTERDAY(R.string.qwennote_common_yesterday),
    WITHIN_SEVEN_DAYS(R.string.qwennote_audio_memo_group_within_seven_days),
    EARLIER(R.string.qwennote_audio_memo_group_earlier);

    /**
     * A string resource id, not text; resolve it through a Context before showing it.
     */
    private final int labelResId;

    AudioMemoDateGroup(@StringRes int labelResId) {
        this.labelResId = labelResId;
    }

    public final int getLabelResId() {
        return labelResId;
    }
}
