/*
 * Lists the kinds of smart album groups, each pairing a label string with a string resource for
 * its title. SmartAlbumCategory orders categories in different groups by this declaration order,
 * so reordering the constants changes how categories sort.
 */
package com.alibaba.laiwang.photokit.ai.data;

import android.text.TextUtils;

import com.alibaba.wukong.photokit.R;

import androidx.annotation.StringRes;

/**
 * 相册的类别
 */
public enum SmartAlbumGroup {
    UNKNOWN("unknown",R.string.unknown_error),
    FIGURE("figure", R.string.dt_smart_album_category_figure),
    LOCATION("location", R.string.dt_smart_album_category_location),
    THING("thing", R.string.dt_smart_album_category_thing),
    TEXT("text", R.string.dt_smart_album_category_text),
    SUMMARY("summary", R.string.chat_all_pics),
    OTHER("other", R.string.dt_smart_album_category_other);

    private final String mLabel;
    @StringRes
    private final int mTitleResId;

    SmartAlbumGroup(String label, int titleResId) {
        mLabel = label;
        mTitleResId = titleResId;
    }

    /**
     * Matches labels exactly, case included. A null or unknown label returns THING rather than
     * UNKNOWN.
     */
    public static SmartAlbumGroup fromValue(String label) {
        for (SmartAlbumGroup group : SmartAlbumGroup.values()) {
            if (TextUtils.equals(group.getLabel(), label)) {
                return group;
            }
        }
        return THING;
    }

    public String getLabel() {
        return mLabel;
    }

    @StringRes
    public int getTitleResId() {
        return mTitleResId;
    }
}
