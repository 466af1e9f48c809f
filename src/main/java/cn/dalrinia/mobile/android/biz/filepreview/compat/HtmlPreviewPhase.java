/*
 * Lists the phases the compat view renders: its state panel shows in every phase but CONTENT, the
 * spinner only in LOADING, and failure text only in FAILED.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum HtmlPreviewPhase {
    LOADING,
    CONTENT,
    FAILED,
    CLOSED;
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    @NotNull
    public static EnumEntries<HtmlPreviewPhase> getEntries() {
        return $ENTRIES;
    }
}
