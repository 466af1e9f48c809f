/*
 * Pairs an optional scheduled task draft with an optional error kind in an immutable value object.
 * Both fields may be null, and nothing here requires that exactly one of them is set. equals,
 * hashCode and toString cover both fields, and because the fields are final, copy and copy$default
 * are the way to get a changed value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ErrorKind;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledEditorDraftRead {
    @Nullable
    public final ScheduledTaskDraft draft;
    @Nullable
    public final ErrorKind failure;

    public ScheduledEditorDraftRead(@Nullable ScheduledTaskDraft scheduledTaskDraft, @Nullable ErrorKind errorKind) {
        this.draft = scheduledTaskDraft;
        this.failure = errorKind;
    }

    @Nullable
    public final ScheduledTaskDraft getDraft() { return this.draft; }

    @Nullable
    public final ErrorKind getFailure() { return this.failure; }

    /**
     * 复制 ScheduledEditorDraftRead，按需覆盖部分字段。
     *
     * @param draft   任务草稿信息
     * @param failure 错误类型
     * @return 新的 ScheduledEditorDraftRead 实例
     */
    @NonNull
    public final ScheduledEditorDraftRead copy(
            @Nullable ScheduledTaskDraft draft,
            @Nullable ErrorKind failure
    ) {
        return new ScheduledEditorDraftRead(draft, failure);
    }

    /**
     * Bit 1 keeps this draft and bit 2 keeps this failure; obj is ignored. Example: mask 1 with a
     * new error kind gives the same draft with the new failure.
     */
    public static ScheduledEditorDraftRead copy$default(
            ScheduledEditorDraftRead scheduledEditorDraftRead,
            ScheduledTaskDraft scheduledTaskDraft,
            ErrorKind errorKind,
            int i,
            Object obj
    ) {
        if ((i & 1) != 0) {
            scheduledTaskDraft = scheduledEditorDraftRead.draft;
        }
        if ((i & 2) != 0) {
            errorKind = scheduledEditorDraftRead.failure;
        }
        return scheduledEditorDraftRead.copy(scheduledTaskDraft, errorKind);
    }

    /**
     * Returns the same field as getDraft.
     */
    @Nullable
    public final ScheduledTaskDraft getDraftValue() { return this.draft; }

    /**
     * 返回错误类型。
     */
    @Nullable
    public final ErrorKind getFailureValue() { return this.failure; }

    /**
     * Only bit 2 is checked: it replaces errorKind with null. Example: i = 2 holds the passed
     * draft and no failure.
     */
    public ScheduledEditorDraftRead(ScheduledTaskDraft scheduledTaskDraft, ErrorKind errorKind, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(scheduledTaskDraft, (i & 2) != 0 ? null : errorKind);
    }

    public int hashCode() {
        ScheduledTaskDraft scheduledTaskDraft = this.draft;
        // Each null field adds 0, so an instance with neither a draft nor a failure hashes to 0.
        return ((scheduledTaskDraft == null ? 0 : scheduledTaskDraft.hashCode()) * 31) + (this.failure != null ? this.failure.hashCode() : 0);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduledEditorDraftRead)) {
            return false;
        }
        ScheduledEditorDraftRead scheduledEditorDraftRead = (ScheduledEditorDraftRead) obj;
        // Null-aware comparison, so two instances holding neither value are equal.
        return Intrinsics.areEqual(this.draft, scheduledEditorDraftRead.draft) && Intrinsics.areEqual(this.failure, scheduledEditorDraftRead.failure);
    }

    @NonNull
    public String toString() {
        // A null field prints as "null".
        return "ScheduledEditorDraftRead(draft=" + this.draft + ", failure=" + this.failure + ')';
    }
}
