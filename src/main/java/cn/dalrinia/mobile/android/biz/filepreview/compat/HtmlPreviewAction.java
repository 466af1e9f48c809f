/*
 * Lists the commands the HTML preview view sends through its callback: BACK from the top bar,
 * RETRY from either retry control, SAVE from the download action.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum HtmlPreviewAction {
    BACK,
    RETRY,
    SAVE;
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    @NotNull
    public static EnumEntries<HtmlPreviewAction> getEntries() {
        return $ENTRIES;
    }
}
