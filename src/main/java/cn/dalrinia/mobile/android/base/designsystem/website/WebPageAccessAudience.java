/*
 * Declares six audience constants, exposed in declaration order through getEntries.
 * WebPageAccessEntryView turns a chosen constant into a label with its texts' audienceTitle
 * function, or shows a not-set text when there is none.
 */
package cn.dalrinia.mobile.android.base.designsystem.website;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum WebPageAccessAudience {
    ANYONE_WITH_LINK,
    DALRINIA_SIGNED_IN,
    ENTERPRISE_ALL,
    ENTERPRISE_INVITED,
    DINGTALK_SIGNED_IN,
    DINGTALK_ORGANIZATION_ALL;

    @NonNull
    public static EnumEntries<WebPageAccessAudience> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
