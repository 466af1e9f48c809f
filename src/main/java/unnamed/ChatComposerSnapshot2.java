/*
 * Captures one immutable state of a chat composer: session context, attachment list, submission
 * decision, a pending offline-toast flag, optional draft text, optional structured draft content
 * and a draft revision number. New states come from copy, which leaves the old snapshot untouched;
 * copy$default and the masked constructor fill in omitted arguments. equals and toString cover all
 * seven fields in declaration order, and hashCode folds in the same seven values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatComposerSnapshot2 {

    @NonNull
    public final SessionAction context;

    /**
     * The list is stored exactly as passed, without a copy, so changes made through the caller's
     * reference show up in this snapshot as well.
     */
    @NonNull
    public final List<AttachmentItem> attachments;

    @NonNull
    public final ChatComposerSubmissionDecision submissionDecision;

    /**
     * The masked constructor sets this to false when bit 8 of its mask is set.
     */
    public final boolean offlineToastPending;

    @Nullable
    public final String draftText;

    @Nullable
    public final ChatComposerDraftContent draftContent;

    /**
     * The masked constructor sets this to 0 when bit 64 is set; copy$default instead carries over
     * the existing revision.
     */
    public final long draftRevision;

    @NonNull
    public final SessionAction component1() {
        return context;
    }

    @NonNull
    public final List<AttachmentItem> component2() {
        return attachments;
    }

    @NonNull
    public final ChatComposerSubmissionDecision component3() {
        return submissionDecision;
    }

    public final boolean component4() {
        return offlineToastPending;
    }

    @Nullable
    public final String component5() {
        return draftText;
    }

    @Nullable
    public final ChatComposerDraftContent component6() {
        return draftContent;
    }

    public final long component7() {
        return draftRevision;
    }

    /**
     * Checks fields in order and stops at the first difference. Intrinsics.areEqual handles null
     * for draftText and draftContent, and submissionDecision is compared by reference with !=.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatComposerSnapshot2)) {
            return false;
        }
        ChatComposerSnapshot2 that = (ChatComposerSnapshot2) other;
        if (!Intrinsics.areEqual(context, that.context)) {
            return false;
        }
        if (!Intrinsics.areEqual(attachments, that.attachments)) {
            return false;
        }
        if (submissionDecision != that.submissionDecision) {
            return false;
        }
        if (offlineToastPending != that.offlineToastPending) {
            return false;
        }
        if (!Intrinsics.areEqual(draftText, that.draftText)) {
            return false;
        }
        if (!Intrinsics.areEqual(draftContent, that.draftContent)) {
            return false;
        }
        return draftRevision == that.draftRevision;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ChatComposerSnapshot(context=");
        sb.append(context).append(", attachments=");
        sb.append(attachments).append(", submissionDecision=");
        sb.append(submissionDecision).append(", offlineToastPending=");
        sb.append(offlineToastPending).append(", draftText=");
        sb.append(draftText).append(", draftContent=");
        sb.append(draftContent).append(", draftRevision=");
        sb.append(draftRevision).append(')');
        return sb.toString();
    }

    /**
     * Folds the hashes with the multiply-by-31 scheme, in the same field order that equals uses. A
     * null draftText or draftContent contributes 0. For draftContent the code hashes its segments
     * field rather than the object itself, so equal snapshots hash equally only while
     * ChatComposerDraftContent's equality agrees with the equality of its segments.
     */
    @Override
    public int hashCode() {
        int result = context.hashCode();
        result = (result * 31) + attachments.hashCode();
        result = (result * 31) + submissionDecision.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = (result * 31) + Boolean.hashCode(offlineToastPending);
        result = (result * 31) + (draftText == null ? 0 : draftText.hashCode());
        result = (result * 31) + (draftContent == null ? 0 : draftContent.segments.hashCode());
        // Long.hashCode(v) is (int)(v ^ (v >>> 32)), so a revision of 5 adds 5 after the final
        // multiply.
        return (result * 31) + Long.hashCode(draftRevision);
    }

    public ChatComposerSnapshot2(@NonNull SessionAction context, @NonNull List<AttachmentItem> attachments,
                                 @NonNull ChatComposerSubmissionDecision submissionDecision, boolean offlineToastPending,
                                 @Nullable String draftText, @Nullable ChatComposerDraftContent draftContent, long draftRevision) {
        // Only the three @NonNull parameters are null-checked; draftText and draftContent may
        // legitimately be null.
        context.getClass();
        attachments.getClass();
        submissionDecision.getClass();
        this.context = context;
        this.attachments = attachments;
        this.submissionDecision = submissionDecision;
        this.offlineToastPending = offlineToastPending;
        this.draftText = draftText;
        this.draftContent = draftContent;
        this.draftRevision = draftRevision;
    }

    public ChatComposerSnapshot2(SessionAction sessionAction, List list, ChatComposerSubmissionDecision chatComposerSubmissionDecision, boolean z, String str, ChatComposerDraftContent chatComposerDraftContent, long j, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 8, 16, 32 and 64 of i replace offlineToastPending, draftText, draftContent and
        // draftRevision with false, null, null and 0. The first three arguments have no default
        // and are always used as passed. For example, i = 72 (8 | 64) keeps the given text and
        // content but forces the flag to false and the revision to 0.
        this(sessionAction, list, chatComposerSubmissionDecision, (i & 8) != 0 ? false : z, (i & 16) != 0 ? null : str, (i & 32) != 0 ? null : chatComposerDraftContent, (i & 64) != 0 ? 0L : j);
    }

    public ChatComposerSnapshot2(SessionAction sessionAction, List list, ChatComposerSubmissionDecision chatComposerSubmissionDecision, boolean z, String str, ChatComposerDraftContent chatComposerDraftContent, long j, DefaultConstructorMarker defaultConstructorMarker) {
        // Passes all seven values on unchanged; the marker argument is not forwarded.
        this(sessionAction, list, chatComposerSubmissionDecision, z, str, chatComposerDraftContent, j);
    }

    /**
     * Each set bit in i takes that field from the existing snapshot instead of the argument: 1
     * context, 2 attachments, 4 submissionDecision, 8 offlineToastPending, 16 draftText, 32
     * draftContent, 64 draftRevision. With i = 127 every bit is set, so the result equals the
     * original snapshot.
     */
    public static ChatComposerSnapshot2 copy$default(ChatComposerSnapshot2 chatComposerSnapshot, SessionAction sessionAction,
            List list, ChatComposerSubmissionDecision chatComposerSubmissionDecision,
            boolean z, String str, ChatComposerDraftContent chatComposerDraftContent,
            long j, int i, Object obj) {
        if ((i & 1) != 0) {
            sessionAction = chatComposerSnapshot.context;
        }
        if ((i & 2) != 0) {
            list = chatComposerSnapshot.attachments;
        }
        if ((i & 4) != 0) {
            chatComposerSubmissionDecision = chatComposerSnapshot.submissionDecision;
        }
        if ((i & 8) != 0) {
            z = chatComposerSnapshot.offlineToastPending;
        }
        if ((i & 16) != 0) {
            str = chatComposerSnapshot.draftText;
        }
        if ((i & 32) != 0) {
            chatComposerDraftContent = chatComposerSnapshot.draftContent;
        }
        if ((i & 64) != 0) {
            j = chatComposerSnapshot.draftRevision;
        }
        return chatComposerSnapshot.copy(sessionAction, list, chatComposerSubmissionDecision, z, str, chatComposerDraftContent, j);
    }

    /**
     * Returns a fresh snapshot; the receiver can never change, because every field is final.
     */
    @NonNull
    public final ChatComposerSnapshot2 copy(@NonNull SessionAction context,
                                            @NonNull List<AttachmentItem> attachments, @NonNull ChatComposerSubmissionDecision submissionDecision,
                                            boolean offlineToastPending, @Nullable String draftText,
                                            @Nullable ChatComposerDraftContent draftContent, long draftRevision) {
        context.getClass();
        attachments.getClass();
        submissionDecision.getClass();
        return new ChatComposerSnapshot2(context, attachments, submissionDecision, offlineToastPending, draftText, draftContent, draftRevision);
    }

    /**
     * The get...Value and is...Value accessors return the same fields as the componentN methods,
     * under readable names.
     */
    @NonNull
    public final List<AttachmentItem> getAttachmentList() {
        return this.attachments;
    }

    @NonNull
    public final SessionAction getContextValue() {
        return this.context;
    }

    @Nullable
    public final ChatComposerDraftContent getDraftContentValue() {
        return this.draftContent;
    }

    public final long getDraftRevisionValue() {
        return this.draftRevision;
    }

    @Nullable
    public final String getDraftTextValue() {
        return this.draftText;
    }

    @NonNull
    public final ChatComposerSubmissionDecision getSubmissionDecisionValue() {
        return this.submissionDecision;
    }

    public final boolean isOfflineToastPendingValue() {
        return this.offlineToastPending;
    }
}
