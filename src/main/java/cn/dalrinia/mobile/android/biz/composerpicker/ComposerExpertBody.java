/*
 * Four-constant enum whose getEntries returns a list built once from values(), in declaration
 * order.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ComposerExpertBody {
    LOADING,
    FAILED,
    EMPTY,
    ROWS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ComposerExpertBody> getEntries() {
        return $ENTRIES;
    }
}
