/*
 * Defines the send, stop and pending composer actions. getEntries returns one EnumEntries list,
 * built from values() when the class initializes.
 */
package cn.dalrinia.mobile.android.biz.remotetask.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum RemoteComposerPrimaryAction {
    send,
    stop,
    pending;

    private static final EnumEntries<RemoteComposerPrimaryAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<RemoteComposerPrimaryAction> getEntries() {
        return $ENTRIES;
    }
}
