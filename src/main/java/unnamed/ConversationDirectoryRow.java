/*
 * Holds one conversation row of a directory listing as an immutable value, shaped like a Kotlin
 * data class over fifteen fields. Rows are built by the full constructor, by the mask constructor
 * that fills defaults, or by copy and copyWithDefaults, which derive a changed row from an
 * existing one. Mask bits double in constructor parameter order, from 1 for sessionId to 16384 for
 * isTriggerTask. title, mode, updatedAtMillis and scheduleSidebar may be null; the other object
 * fields are null-checked on construction. Each field has two accessors returning the same value,
 * and equals, hashCode and toString cover every field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationAttention;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryOpenMode;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryStatus;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationDirectoryRow {
    /**
     * canPin and canRename default to true in the mask constructor, while isSelected and
     * isTriggerTask default to false.
     */
    public final boolean canPin;
    public final boolean canRename;
    public final boolean isSelected;
    public final boolean isTriggerTask;

    /**
     * Defaults to ConversationAttention.NONE when mask bit 64 is set in the mask constructor.
     */
    @NonNull
    public final ConversationAttention attention;
    /**
     * Creation time, compared as a primitive, unlike the boxed updatedAtMillis.
     */
    public final long createdAtMillis;

    @NonNull
    public final ConversationDirectoryOpenMode openMode;

    /**
     * May be null; hashCode adds 0 for it and toString prints null.
     */
    @Nullable
    public final ConversationScheduleSidebar scheduleSidebar;

    @NonNull
    public final String sessionId;

    /**
     * Optional display title with no fallback, so a null title stays null in every accessor.
     */
    @Nullable
    public final String title;

    @NonNull
    public final ConversationDirectoryStatus status;

    /**
     * Identifies the row; it equals sessionId when the mask constructor defaults it, but a
     * different value can be passed.
     */
    @NonNull
    public final String rowKey;

    @Nullable
    public final String mode;

    /**
     * Boxed so that null can mean no update time; equals compares it with Intrinsics.areEqual, so
     * two nulls match.
     */
    @Nullable
    public final Long updatedAtMillis;

    /**
     * copyWithDefaults keeps this value from the source row when mask bit 16 is set.
     */
    public final boolean pinned;

    /**
     * Bits 1 to 32 and bit 128 choose no default here, so sessionId, title, mode, createdAtMillis,
     * pinned, status and openMode are always taken as passed. Example: mask 1536 (512 plus 1024)
     * gives rowKey equal to sessionId and isSelected false, with every other argument used as
     * given. The marker argument is never read.
     */
    public ConversationDirectoryRow(String sessionId, String title, String mode, long createdAtMillis, boolean pinned, ConversationDirectoryStatus status, ConversationAttention attention, ConversationDirectoryOpenMode openMode, Long updatedAtMillis, String rowKey, boolean isSelected, boolean canPin, boolean canRename, ConversationScheduleSidebar scheduleSidebar, boolean isTriggerTask, int mask, DefaultConstructorMarker marker) {
        // Bits in mask select default values for the omitted arguments; rowKey defaults to sessionId
        this(sessionId, title, mode, createdAtMillis, pinned, status, (mask & 64) != 0 ? ConversationAttention.NONE : attention, openMode, (mask & 256) != 0 ? null : updatedAtMillis, (mask & 512) != 0 ? sessionId : rowKey, (mask & 1024) != 0 ? false : isSelected, (mask & 2048) != 0 ? true : canPin, (mask & 4096) != 0 ? true : canRename, (mask & 8192) != 0 ? null : scheduleSidebar, (mask & 16384) != 0 ? false : isTriggerTask);
    }

    public ConversationDirectoryRow(@NonNull String sessionId, @Nullable String title, @Nullable String mode, long createdAtMillis, boolean pinned, @NonNull ConversationDirectoryStatus status, @NonNull ConversationAttention attention, @NonNull ConversationDirectoryOpenMode openMode, @Nullable Long updatedAtMillis, @NonNull String rowKey, boolean isSelected, boolean canPin, boolean canRename, @Nullable ConversationScheduleSidebar scheduleSidebar, boolean isTriggerTask) {
        // Calling getClass() on a null reference throws NullPointerException, so a null in any of
        // these five non-null parameters fails here before any field is assigned.
        sessionId.getClass();
        status.getClass();
        attention.getClass();
        openMode.getClass();
        rowKey.getClass();
        this.sessionId = sessionId;
        this.title = title;
        this.mode = mode;
        this.createdAtMillis = createdAtMillis;
        this.pinned = pinned;
        this.status = status;
        this.attention = attention;
        this.openMode = openMode;
        this.updatedAtMillis = updatedAtMillis;
        this.rowKey = rowKey;
        this.isSelected = isSelected;
        this.canPin = canPin;
        this.canRename = canRename;
        this.scheduleSidebar = scheduleSidebar;
        this.isTriggerTask = isTriggerTask;
    }

    /**
     * From here through getScheduleSidebarValue, the accessors duplicate the plain getters further
     * down; each returns its stored field directly.
     */
    @NonNull
    public final String component1() {
        return this.sessionId;
    }

    @NonNull
    public final String getRowKey() {
        return this.rowKey;
    }

    public final boolean isSelectedFlag() {
        return this.isSelected;
    }

    public final boolean canPinFlag() {
        return this.canPin;
    }

    public final boolean canRenameFlag() {
        return this.canRename;
    }

    @Nullable
    public final ConversationScheduleSidebar getScheduleSidebar() {
        return this.scheduleSidebar;
    }

    public final boolean isTriggerTaskFlag() {
        return this.isTriggerTask;
    }

    @Nullable
    public final String getTitleValue() {
        return this.title;
    }

    @Nullable
    public final String getModeValue() {
        return this.mode;
    }

    public final long getCreatedAtValue() {
        return this.createdAtMillis;
    }

    public final boolean isPinnedValue() {
        return this.pinned;
    }

    @NonNull
    public final ConversationDirectoryStatus getStatusValue() {
        return this.status;
    }

    @NonNull
    public final ConversationAttention getAttentionValue() {
        return this.attention;
    }

    @NonNull
    public final ConversationDirectoryOpenMode getOpenModeValue() {
        return this.openMode;
    }

    @Nullable
    public final Long getUpdatedAtOrNull() {
        return this.updatedAtMillis;
    }

    @NonNull
    public final String getRowKeyValue() {
        return this.rowKey;
    }

    @Nullable
    public final ConversationScheduleSidebar getScheduleSidebarValue() {
        return this.scheduleSidebar;
    }

    @NonNull
    public final String getSessionId() {
        return this.sessionId;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getMode() {
        return this.mode;
    }

    public final long getCreatedAtMillis() {
        return this.createdAtMillis;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    @NonNull
    public final ConversationDirectoryStatus getStatus() {
        return this.status;
    }

    @NonNull
    public final ConversationAttention getAttention() {
        return this.attention;
    }

    @NonNull
    public final ConversationDirectoryOpenMode getOpenMode() {
        return this.openMode;
    }

    @Nullable
    public final Long getUpdatedAtMillis() {
        return this.updatedAtMillis;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final boolean canPin() {
        return this.canPin;
    }

    public final boolean canRename() {
        return this.canRename;
    }

    public final boolean isTriggerTask() {
        return this.isTriggerTask;
    }

    /**
     * Re-checks the same five non-null parameters, then builds a new row purely from the
     * arguments; the receiver's fields are not read, so every field must be passed.
     */
    @NonNull
    public final ConversationDirectoryRow copy(@NonNull String sessionId, @Nullable String title, @Nullable String mode, long createdAtMillis, boolean pinned, @NonNull ConversationDirectoryStatus status, @NonNull ConversationAttention attention, @NonNull ConversationDirectoryOpenMode openMode, @Nullable Long updatedAtMillis, @NonNull String rowKey, boolean isSelected, boolean canPin, boolean canRename, @Nullable ConversationScheduleSidebar scheduleSidebar, boolean isTriggerTask) {
        sessionId.getClass();
        status.getClass();
        attention.getClass();
        openMode.getClass();
        rowKey.getClass();
        return new ConversationDirectoryRow(sessionId, title, mode, createdAtMillis, pinned, status, attention, openMode, updatedAtMillis, rowKey, isSelected, canPin, canRename, scheduleSidebar, isTriggerTask);
    }

    /**
     * A set mask bit discards the matching argument and takes the source row's field instead, then
     * copy builds the result. Example: mask 32765, which has all fifteen bits except 2, keeps
     * every field of the row but title, which comes from the argument; mask 0 uses every argument
     * as is. The obj argument is not read.
     */
    public static ConversationDirectoryRow copyWithDefaults(ConversationDirectoryRow conversationDirectoryRow, String sessionId, String title, String mode, long createdAtMillis, boolean pinned, ConversationDirectoryStatus status, ConversationAttention attention, ConversationDirectoryOpenMode openMode, Long updatedAtMillis, String rowKey, boolean isSelected, boolean canPin, boolean canRename, ConversationScheduleSidebar scheduleSidebar, boolean isTriggerTask, int mask, Object obj) {
        if ((mask & 1) != 0) {
            sessionId = conversationDirectoryRow.sessionId;
        }
        if ((mask & 2) != 0) {
            title = conversationDirectoryRow.title;
        }
        if ((mask & 4) != 0) {
            mode = conversationDirectoryRow.mode;
        }
        if ((mask & 8) != 0) {
            createdAtMillis = conversationDirectoryRow.createdAtMillis;
        }
        if ((mask & 16) != 0) {
            pinned = conversationDirectoryRow.pinned;
        }
        if ((mask & 32) != 0) {
            status = conversationDirectoryRow.status;
        }
        if ((mask & 64) != 0) {
            attention = conversationDirectoryRow.attention;
        }
        if ((mask & 128) != 0) {
            openMode = conversationDirectoryRow.openMode;
        }
        if ((mask & 256) != 0) {
            updatedAtMillis = conversationDirectoryRow.updatedAtMillis;
        }
        if ((mask & 512) != 0) {
            rowKey = conversationDirectoryRow.rowKey;
        }
        if ((mask & 1024) != 0) {
            isSelected = conversationDirectoryRow.isSelected;
        }
        if ((mask & 2048) != 0) {
            canPin = conversationDirectoryRow.canPin;
        }
        if ((mask & 4096) != 0) {
            canRename = conversationDirectoryRow.canRename;
        }
        if ((mask & 8192) != 0) {
            scheduleSidebar = conversationDirectoryRow.scheduleSidebar;
        }
        if ((mask & 16384) != 0) {
            isTriggerTask = conversationDirectoryRow.isTriggerTask;
        }
        // Delegating to copy repeats the null checks, so a null passed for a non-null field whose
        // bit is clear still throws.
        return conversationDirectoryRow.copy(sessionId, title, mode, createdAtMillis, pinned, status, attention, openMode, updatedAtMillis, rowKey, isSelected, canPin, canRename, scheduleSidebar, isTriggerTask);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }

        // instanceof also makes equals(null) return false.
        if (!(other instanceof ConversationDirectoryRow)) {
            return false;
        }

        ConversationDirectoryRow conversationDirectoryRow = (ConversationDirectoryRow) other;

        // Fields are compared in constructor order, and the first difference returns false;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
        if (!Intrinsics.areEqual(this.sessionId, conversationDirectoryRow.sessionId)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.title, conversationDirectoryRow.title)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.mode, conversationDirectoryRow.mode)) {
            return false;
        }

        // createdAtMillis and pinned are primitives, compared directly with !=.
        if (this.createdAtMillis != conversationDirectoryRow.createdAtMillis) {
            return false;
        }

        if (this.pinned != conversationDirectoryRow.pinned) {
            return false;
        }

        // status, attention and openMode are compared by reference with !=, not with equals.
        if (this.status != conversationDirectoryRow.status) {
            return false;
        }

        if (this.attention != conversationDirectoryRow.attention) {
            return false;
        }

        if (this.openMode != conversationDirectoryRow.openMode) {
            return false;
        }

        if (!Intrinsics.areEqual(this.updatedAtMillis, conversationDirectoryRow.updatedAtMillis)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.rowKey, conversationDirectoryRow.rowKey)) {
            return false;
        }

        if (this.isSelected != conversationDirectoryRow.isSelected) {
            return false;
        }

        if (this.canPin != conversationDirectoryRow.canPin) {
            return false;
        }

        if (this.canRename != conversationDirectoryRow.canRename) {
            return false;
        }

        if (!Intrinsics.areEqual(this.scheduleSidebar, conversationDirectoryRow.scheduleSidebar)) {
            return false;
        }

        // The comparison of the last field is the result itself.
        return this.isTriggerTask == conversationDirectoryRow.isTriggerTask;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // fields adding 0. Any field added to equals needs a matching step here so that equal rows
        // keep equal hashes.
        int hashCode = this.sessionId.hashCode() * 31;
        String str = this.title;
        // Example: a null title contributes 0, so the running value is sessionId's hash times 31,
        // times 31 again.
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.mode;
        // LongHashStep, BooleanHashStep and StringHashStep each take a field, the running value
        // and 31, and return the next running value.
        int iR = LongHashStep.apply(this.createdAtMillis, (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31, 31);
        int iPinned = BooleanHashStep.apply(this.pinned, iR, 31);
        // status, attention and openMode are folded in that order, and each nested step multiplies
        // by 31 before the next field is added.
        int iHashCode = (this.openMode.hashCode() + ((this.attention.hashCode() + ((this.status.hashCode() + iPinned) * 31)) * 31)) * 31;
        Long l = this.updatedAtMillis;
        int iP = StringHashStep.apply(this.rowKey, (iHashCode + (l == null ? 0 : l.hashCode())) * 31, 31);
        int i3 = BooleanHashStep.apply(this.isSelected, iP, 31);
        int i5 = BooleanHashStep.apply(this.canPin, i3, 31);
        int i7 = BooleanHashStep.apply(this.canRename, i5, 31);
        ConversationScheduleSidebar conversationScheduleSidebar = this.scheduleSidebar;
        // isTriggerTask adds 1231 when true and 1237 when false, the values Boolean.hashCode uses.
        return ((i7 + (conversationScheduleSidebar != null ? conversationScheduleSidebar.hashCode() : 0)) * 31) + (this.isTriggerTask ? 1231 : 1237);
    }

    @Override
    @NonNull
    public String toString() {
        // Renders every field as name=value in constructor order after the class name and an
        // opening parenthesis; StringBuilderTail.finish is handed the builder, isTriggerTask and
        // the closing parenthesis.
        StringBuilder sb = new StringBuilder();
        sb.append("ConversationDirectoryRow(sessionId=");
        sb.append(this.sessionId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", mode=");
        sb.append(this.mode);
        sb.append(", createdAtMillis=");
        sb.append(this.createdAtMillis);
        sb.append(", pinned=");
        sb.append(this.pinned);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", attention=");
        sb.append(this.attention);
        sb.append(", openMode=");
        sb.append(this.openMode);
        sb.append(", updatedAtMillis=");
        sb.append(this.updatedAtMillis);
        sb.append(", rowKey=");
        sb.append(this.rowKey);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(", canPin=");
        sb.append(this.canPin);
        sb.append(", canRename=");
        sb.append(this.canRename);
        sb.append(", scheduleSidebar=");
        sb.append(this.scheduleSidebar);
        sb.append(", isTriggerTask=");
        return StringBuilderTail.finish(sb, this.isTriggerTask, ')');
    }
}
