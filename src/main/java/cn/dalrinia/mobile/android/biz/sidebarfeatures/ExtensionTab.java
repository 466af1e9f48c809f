/*
 * Lists the three Extension page tabs in the order the tab bar lays them out, and keeps them as a
 * cached entries list.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Top-level tabs on the Extension page.
 */
public enum ExtensionTab {
    EXPERT_SUITE,
    SKILLS,
    CONNECTORS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ExtensionTab> getEntries() {
        return $ENTRIES;
    }
}
