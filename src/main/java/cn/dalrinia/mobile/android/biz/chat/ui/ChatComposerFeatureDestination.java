/*
 * Lists the three destinations the chat composer's feature menu can open, with a cached
 * EnumEntries list built once from values().
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatComposerFeatureDestination {
    EXPERT_SUITE,
    SKILLS,
    CONNECTORS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerFeatureDestination> getEntries() {
        return $ENTRIES;
    }
}
