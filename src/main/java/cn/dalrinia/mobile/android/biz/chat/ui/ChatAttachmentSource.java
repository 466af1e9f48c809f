/*
 * Lists the three places an attachment can come from; getEntries returns the cached enum entries.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/** 附件来源. */
public enum ChatAttachmentSource {
    FILE,
    PHOTO,
    CAMERA;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static @NonNull EnumEntries<ChatAttachmentSource> getEntries() {
        return $ENTRIES;
    }
}
