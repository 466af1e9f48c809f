/*
 * Helpers for the avatar view: one derives up to two placeholder characters from a name, the other
 * decides when the image already shown may be kept.
 */
package com.obtaren.qwnote.ui.widget;

import kotlin.text.StringsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class QNAvatarViewKt {

    /**
     * 取名称末尾的两个字符（按码点计）作为头像占位文字。
     */
    @NonNull
    public static final String resolveAvatarPlaceholder(@Nullable CharSequence name) {
        String normalizedName;
        if (name != null) {
            normalizedName = name.toString();
        } else {
            normalizedName = null;
        }
        String trimmedName = StringsKt.trim(normalizedName == null ? "" : normalizedName).toString();
        if (trimmedName.length() == 0) {
            return "";
        }
        // Counting code points keeps a surrogate pair, such as an emoji, whole. A name with fewer
        // than two code points starts at 0, so "王" stays "王".
        int startCodePoint = trimmedName.codePointCount(0, trimmedName.length()) - 2;
        // The second trim drops a space left inside the tail: "A B" yields " B", then "B".
        String result = StringsKt.trim(
                trimmedName.substring(trimmedName.offsetByCodePoints(0, startCodePoint < 0 ? 0 : startCodePoint))
        ).toString();
        return result;
    }

    public static final boolean shouldPreserveCurrentAvatar(boolean sameSnapshotIdentity, boolean hasDisplayedImage) {
        return sameSnapshotIdentity && hasDisplayedImage;
    }

}
