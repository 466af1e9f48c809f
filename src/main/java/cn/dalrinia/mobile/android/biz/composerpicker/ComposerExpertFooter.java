/*
 * Five-constant enum whose getEntries returns a list built once from values(), kept in declaration
 * order.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ComposerExpertFooter {
    NONE,
    LOADING_MORE,
    RETRY,
    LOAD_MORE,
    NO_MORE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ComposerExpertFooter> getEntries() {
        return $ENTRIES;
    }
}
