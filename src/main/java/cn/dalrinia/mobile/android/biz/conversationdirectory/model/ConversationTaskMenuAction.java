/*
 * Four task menu actions, with a companion whose fromWireValue maps wire strings onto them by
 * exact, case-sensitive match. Both "pin" and "unpin" map to PIN.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;
import android.annotation.Nullable;

public enum ConversationTaskMenuAction {
    COPY_ID,
    PIN,
    RENAME,
    DELETE;

    private static final EnumEntries<ConversationTaskMenuAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ConversationTaskMenuAction> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }

        @Nullable
        public final ConversationTaskMenuAction fromWireValue(@NonNull String value) {
            switch (value) {
                case "copy_session_id":
                    return ConversationTaskMenuAction.COPY_ID;
                case "rename":
                    return ConversationTaskMenuAction.RENAME;
                case "pin":
                case "unpin":
                    return ConversationTaskMenuAction.PIN;
                case "delete":
                    return ConversationTaskMenuAction.DELETE;
            }
            // Any other string, such as "Delete" with a capital letter, gives null, so callers
            // must handle an unknown action. A null argument throws NullPointerException at the
            // switch.
            return null;
        }
    }
}
