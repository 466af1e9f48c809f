/*
 * Four permission option kinds, allow or reject, each once or always, kept in a static
 * declaration-ordered entries list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentPermissionOptionKind {
    /**
     * ALLOW_ONCE is ordinal 0 and REJECT_ALWAYS ordinal 3.
     */
    ALLOW_ONCE,
    ALLOW_ALWAYS,
    REJECT_ONCE,
    REJECT_ALWAYS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentPermissionOptionKind> getEntries() {
        return $ENTRIES;
    }
}
