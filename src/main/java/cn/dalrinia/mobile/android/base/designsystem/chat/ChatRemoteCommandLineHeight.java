/*
 * Two line-height presets, each carrying a fixed multiplier read through getMultiplier: COMPACT is
 * 1.3 and RELAXED is 1.5. getEntries returns the constants in declaration order.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatRemoteCommandLineHeight {
    COMPACT(1.3F),
    RELAXED(1.5F);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final float multiplier;

    ChatRemoteCommandLineHeight(float multiplier) {
        this.multiplier = multiplier;
    }

    @NonNull
    public static EnumEntries<ChatRemoteCommandLineHeight> getEntries() {
        return $ENTRIES;
    }

    public final float getMultiplier() {
        return multiplier;
    }
}
