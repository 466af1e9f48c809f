/*
 * Enumerates two directions, TO_MAIN and TO_PREVIEW; getEntries returns both in declaration order.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum HtmlPreviewDirection {
    TO_MAIN,
    TO_PREVIEW;
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    @NotNull
    public static EnumEntries<HtmlPreviewDirection> getEntries() {
        return $ENTRIES;
    }
}
