/*
 * Four pane phases (loading, empty, content and failure), plus a single cached EnumEntries list
 * that getEntries returns on every call.
 */
package cn.dalrinia.mobile.android.biz.remotetask.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum RemotePanePhase {
    loading,
    empty,
    content,
    failure;

    private static final EnumEntries<RemotePanePhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<RemotePanePhase> getEntries() {
        return $ENTRIES;
    }
}
