/*
 * Holds one snapshot of a voice input task: its id, its phase, an optional failure, and an
 * optional preview of the draft text with a UTF-16 cursor and a revision counter. All six fields
 * are public and mutable, and equals, hashCode and toString cover all six, so two snapshots with
 * the same field values compare equal. copy builds a new snapshot from explicit values.
 * copy$default first fills chosen arguments from an existing snapshot under a bit mask, then calls
 * copy. Because hashCode reads the mutable fields, changing a field of a snapshot already stored
 * in a hash-based collection changes its hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatVoiceError;
import com.alibaba.dalrinia.core.ChatVoiceInputPhase;

import kotlin.UInt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatVoiceInputSnapshot {
    @NonNull
    public String taskId;
    @NonNull
    public ChatVoiceInputPhase phase;
    @Nullable
    public ChatVoiceError failure;
    @Nullable
    public String previewDraft;
    @Nullable
    public UInt previewCursorUtf16;
    public long previewRevision;
    /**
     * Shared companion instance; its class has no state or behaviour, and the int passed to its
     * constructor is ignored.
     */
    @NonNull
    public static final ChatVoiceInputSnapshot.Companion Companion = new ChatVoiceInputSnapshot.Companion(0);

    /**
     * Stores each argument as given without checks; the nullability annotations are the only guard
     * on taskId and phase.
     */
    public ChatVoiceInputSnapshot(@NonNull String taskId, @NonNull ChatVoiceInputPhase phase, @Nullable ChatVoiceError failure, @Nullable String previewDraft, @Nullable UInt previewCursorUtf16, long previewRevision) {
        super();
        this.taskId = taskId;
        this.phase = phase;
        this.failure = failure;
        this.previewDraft = previewDraft;
        this.previewCursorUtf16 = previewCursorUtf16;
        this.previewRevision = previewRevision;
    }

    /**
     * Forwards to the main constructor; the marker argument is ignored and may be null.
     */
    public ChatVoiceInputSnapshot(String taskId, ChatVoiceInputPhase phase, ChatVoiceError failure, String previewDraft, UInt previewCursorUtf16, long previewRevision, DefaultConstructorMarker marker) {
        this(taskId, phase, failure, previewDraft, previewCursorUtf16, previewRevision);
    }

    @NonNull
    public final String getTaskId() {
        return this.taskId;
    }

    public final void setTaskId(@NonNull String taskId) {
        this.taskId = taskId;
    }

    @NonNull
    public final ChatVoiceInputPhase getPhase() {
        return this.phase;
    }

    public final void setPhase(@NonNull ChatVoiceInputPhase phase) {
        this.phase = phase;
    }

    @Nullable
    public final ChatVoiceError getFailure() {
        return this.failure;
    }

    public final void setFailure(@Nullable ChatVoiceError failure) {
        this.failure = failure;
    }

    @Nullable
    public final String getPreviewDraft() {
        return this.previewDraft;
    }

    public final void setPreviewDraft(@Nullable String previewDraft) {
        this.previewDraft = previewDraft;
    }

    @Nullable
    public final UInt getPreviewCursorUtf16() {
        return this.previewCursorUtf16;
    }

    public final void setPreviewCursorUtf16(@Nullable UInt previewCursorUtf16) {
        this.previewCursorUtf16 = previewCursorUtf16;
    }

    public final long getPreviewRevision() {
        return this.previewRevision;
    }

    public final void setPreviewRevision(long previewRevision) {
        this.previewRevision = previewRevision;
    }

    /**
     * The *Value getters return the same fields as the plain getters and have no other effect.
     */
    @NonNull
    public final String getTaskIdValue() {
        return this.taskId;
    }

    @NonNull
    public final ChatVoiceInputPhase getPhaseValue() {
        return this.phase;
    }

    @Nullable
    public final ChatVoiceError getFailureValue() {
        return this.failure;
    }

    @Nullable
    public final String getPreviewDraftValue() {
        return this.previewDraft;
    }

    @Nullable
    public final UInt getPreviewCursorUtf16Value() {
        return this.previewCursorUtf16;
    }

    public final long getPreviewRevisionValue() {
        return this.previewRevision;
    }

    @NonNull
    public final ChatVoiceInputSnapshot copy(@NonNull String taskId, @NonNull ChatVoiceInputPhase phase, @Nullable ChatVoiceError failure, @Nullable String previewDraft, @Nullable UInt previewCursorUtf16, long previewRevision) {
        return new ChatVoiceInputSnapshot(taskId, phase, failure, previewDraft, previewCursorUtf16, previewRevision);
    }

    /**
     * Each set bit replaces the matching argument with the snapshot's field: 1 is taskId, 2 is
     * phase, 4 is failure, 8 is previewDraft, 16 is previewCursorUtf16 and 32 is previewRevision.
     * For example, mask 40 (8 + 32) keeps the given taskId, phase, failure and cursor but takes
     * previewDraft and previewRevision from the snapshot. The last parameter is never read.
     */
    public static ChatVoiceInputSnapshot copy$default(ChatVoiceInputSnapshot snapshot, String taskId, ChatVoiceInputPhase phase, ChatVoiceError failure, String previewDraft, UInt previewCursorUtf16, long previewRevision, int mask, Object unused) {
        if ((mask & 1) != 0) {
            taskId = snapshot.taskId;
        }

        if ((mask & 2) != 0) {
            phase = snapshot.phase;
        }

        if ((mask & 4) != 0) {
            failure = snapshot.failure;
        }

        if ((mask & 8) != 0) {
            previewDraft = snapshot.previewDraft;
        }

        if ((mask & 16) != 0) {
            previewCursorUtf16 = snapshot.previewCursorUtf16;
        }

        if ((mask & 32) != 0) {
            previewRevision = snapshot.previewRevision;
        }

        return snapshot.copy(taskId, phase, failure, previewDraft, previewCursorUtf16, previewRevision);
    }

    @Override
    @NonNull
    public String toString() {
        // Builds the text up to "previewRevision="; ToStringHelper.appendAndClose then receives
        // the revision, the builder and ')' to finish it.
        StringBuilder builder = (new StringBuilder("ChatVoiceInputSnapshot(taskId=")).append(this.taskId).append(", phase=").append(this.phase).append(", failure=").append(this.failure).append(", previewDraft=").append(this.previewDraft).append(", previewCursorUtf16=").append(this.previewCursorUtf16).append(", previewRevision=");
        return ToStringHelper.appendAndClose(this.previewRevision, 10, builder, ')');
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order and multiplies by 31 after each one. A null
        // failure, draft or cursor adds 0, and the revision is added last without a multiply.
        int result = this.taskId.hashCode() * 31;
        result = (this.phase.hashCode() + result) * 31;
        ChatVoiceError failure = this.failure;
        result = (result + (failure == null ? 0 : failure.hashCode())) * 31;
        String previewDraft = this.previewDraft;
        result = (result + (previewDraft == null ? 0 : previewDraft.hashCode())) * 31;
        UInt cursor = this.previewCursorUtf16;
        result = (result + (cursor != null ? cursor.hashCode() : 0)) * 31;
        return Long.hashCode(this.previewRevision) + result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatVoiceInputSnapshot)) {
            return false;
        } else {
            ChatVoiceInputSnapshot snapshot = (ChatVoiceInputSnapshot)other;
            if (!Equality.areEqual(this.taskId, snapshot.taskId)) {
                return false;
            } else if (this.phase != snapshot.phase) {
                return false;
            } else if (!Equality.areEqual(this.failure, snapshot.failure)) {
                return false;
            } else if (!Equality.areEqual(this.previewDraft, snapshot.previewDraft)) {
                return false;
            } else if (!Equality.areEqual(this.previewCursorUtf16, snapshot.previewCursorUtf16)) {
                return false;
            } else {
                return this.previewRevision == snapshot.previewRevision;
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
