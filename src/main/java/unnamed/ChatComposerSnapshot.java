/*
 * Mutable state of a chat composer. It holds the draft content and text with two revision values,
 * the conversation context, realtime and turn states, the submission phase, failure and decision,
 * queue capacity and capability, the attachments with a remaining-selection count, and the pending
 * effects. Every field is public and has a setter, so the results of equals and hashCode change as
 * an instance is edited; an instance must not be edited while it is a hash key or set member. copy
 * and copyDefault build new snapshots, while the setters change this one in place. The
 * constructor, copy and the non-null setters guard non-null fields with getClass checks, but
 * writing a public field directly bypasses them.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatComposerFailure;
import com.alibaba.dalrinia.core.ChatComposerQueueCapability;
import com.alibaba.dalrinia.core.ChatComposerRealtimeState;
import com.alibaba.dalrinia.core.ChatComposerSubmissionDecision;
import com.alibaba.dalrinia.core.ChatComposerTurnState;
import com.alibaba.dalrinia.core.ChatEvent2;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatComposerSnapshot {
    /**
     * Shared instance of a class that has no state and no methods.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * May be null. hashCode reads only its segments field, and a null draft contributes 0.
     */
    @Nullable
    public ChatComposerDraftContent draftContent;
    /**
     * A plain long, compared and hashed by value; neither its setter nor the constructor checks
     * its sign or order.
     */
    public long draftRevision;
    /**
     * A string kept separately from the numeric draftRevision. This class never ties the two
     * together, so they can disagree.
     */
    @NonNull
    public String revision;
    @NonNull
    public String draftText;
    @NonNull
    public ChatEvent2 context;
    @NonNull
    public ChatComposerRealtimeState realtime;
    @NonNull
    public ChatComposerTurnState turn;
    @NonNull
    public Submission submissionPhase;
    /**
     * May be null, unlike submissionPhase and submissionDecision.
     */
    @Nullable
    public ChatComposerFailure submissionFailure;
    @NonNull
    public ChatComposerSubmissionDecision submissionDecision;
    /**
     * A plain long with no bounds check. Its agreement with queueCapability is not enforced here.
     */
    public long queueCapacity;
    @NonNull
    public ChatComposerQueueCapability queueCapability;
    @NonNull
    public List<ChatComposerAttachment> attachments;
    /**
     * A stored count, not derived from attachments.size(), so setting one without the other can
     * leave them inconsistent.
     */
    public int remainingSelectableAttachments;
    @NonNull
    public List<ChatComposerEffect> effects;

    /**
     * Rejects null for the ten non-null references with NullPointerException before any field is
     * set. draftContent and submissionFailure may be null, and the two longs and the int accept
     * any value. The lists are kept by reference, not copied, so if a caller later changes them,
     * this snapshot and its equals and hashCode see the change.
     */
    public ChatComposerSnapshot(ChatComposerDraftContent draftContent, long draftRevision, String revision, String draftText, ChatEvent2 context, ChatComposerRealtimeState realtime, ChatComposerTurnState turn, Submission submissionPhase, ChatComposerFailure submissionFailure, ChatComposerSubmissionDecision submissionDecision, long queueCapacity, ChatComposerQueueCapability queueCapability, List<ChatComposerAttachment> attachments, int remainingSelectableAttachments, List<ChatComposerEffect> effects) {
        revision.getClass();
        draftText.getClass();
        context.getClass();
        realtime.getClass();
        turn.getClass();
        submissionPhase.getClass();
        submissionDecision.getClass();
        queueCapability.getClass();
        attachments.getClass();
        effects.getClass();
        this.draftContent = draftContent;
        this.draftRevision = draftRevision;
        this.revision = revision;
        this.draftText = draftText;
        this.context = context;
        this.realtime = realtime;
        this.turn = turn;
        this.submissionPhase = submissionPhase;
        this.submissionFailure = submissionFailure;
        this.submissionDecision = submissionDecision;
        this.queueCapacity = queueCapacity;
        this.queueCapability = queueCapability;
        this.attachments = attachments;
        this.remainingSelectableAttachments = remainingSelectableAttachments;
        this.effects = effects;
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static ChatComposerSnapshot copyDefault(ChatComposerSnapshot original, ChatComposerDraftContent draftContent, long draftRevision, String revision, String draftText, ChatEvent2 context, ChatComposerRealtimeState realtime, ChatComposerTurnState turn, Submission submissionPhase, ChatComposerFailure submissionFailure, ChatComposerSubmissionDecision submissionDecision, long queueCapacity, ChatComposerQueueCapability queueCapability, List attachments, int remainingSelectableAttachments, List effects, int mask, Object marker) {
        // Bits follow the field order: 1 is draftContent, 2 is draftRevision, 4 is revision, up to
        // 0x4000 for effects. For example, mask 0x7FFE keeps every field except draftContent,
        // which becomes the passed value, possibly null. original must not be null. A kept list is
        // the same object in the copy and in original, so a change to that list through either one
        // shows in both.
        return original.copy((mask & 1) != 0 ? original.draftContent : draftContent, (mask & 2) != 0 ? original.draftRevision : draftRevision, (mask & 4) != 0 ? original.revision : revision, (mask & 8) != 0 ? original.draftText : draftText, (mask & 0x10) != 0 ? original.context : context, (mask & 0x20) != 0 ? original.realtime : realtime, (mask & 0x40) != 0 ? original.turn : turn, (mask & 0x80) != 0 ? original.submissionPhase : submissionPhase, (mask & 0x100) != 0 ? original.submissionFailure : submissionFailure, (mask & 0x200) != 0 ? original.submissionDecision : submissionDecision, (mask & 0x400) != 0 ? original.queueCapacity : queueCapacity, (mask & 0x800) != 0 ? original.queueCapability : queueCapability, (mask & 0x1000) != 0 ? original.attachments : attachments, (mask & 0x2000) != 0 ? original.remainingSelectableAttachments : remainingSelectableAttachments, (mask & 0x4000) != 0 ? original.effects : effects);
    }

    /**
     * Same field as getRemainingSlots.
     */
    public final int getRemainingSelectableAttachments() {
        return remainingSelectableAttachments;
    }

    /**
     * Same string as getRevisionValue.
     */
    @NonNull
    public final String getRevision() {
        return revision;
    }

    /**
     * Same field as getDecisionRecord.
     */
    @NonNull
    public final ChatComposerSubmissionDecision getSubmissionDecision() {
        return submissionDecision;
    }

    @Nullable
    public final ChatComposerFailure getSubmissionFailure() {
        return submissionFailure;
    }

    @NonNull
    public final Submission getSubmissionPhase() {
        return submissionPhase;
    }

    @NonNull
    public final ChatComposerTurnState getTurn() {
        return turn;
    }

    /**
     * This setter and the other non-null setters throw NullPointerException on null before
     * assigning, which leaves the old value in place. The list is stored by reference.
     */
    public final void setAttachments(@NonNull List<ChatComposerAttachment> attachments) {
        attachments.getClass();
        this.attachments = attachments;
    }

    public final void setContext(@NonNull ChatEvent2 context) {
        context.getClass();
        this.context = context;
    }

    /**
     * Accepts null and stores it as given.
     */
    public final void setDraftContent(@Nullable ChatComposerDraftContent draftContent) {
        this.draftContent = draftContent;
    }

    /**
     * Any long is stored; nothing checks it against the previous value.
     */
    public final void setDraftRevision(long draftRevision) {
        this.draftRevision = draftRevision;
    }

    public final void setDraftText(@NonNull String draftText) {
        draftText.getClass();
        this.draftText = draftText;
    }

    public final void setEffects(@NonNull List<ChatComposerEffect> effects) {
        effects.getClass();
        this.effects = effects;
    }

    public final void setQueueCapability(@NonNull ChatComposerQueueCapability queueCapability) {
        queueCapability.getClass();
        this.queueCapability = queueCapability;
    }

    /**
     * No check against queueCapability or for negative values.
     */
    public final void setQueueCapacity(long queueCapacity) {
        this.queueCapacity = queueCapacity;
    }

    public final void setRealtime(@NonNull ChatComposerRealtimeState realtime) {
        realtime.getClass();
        this.realtime = realtime;
    }

    /**
     * Not checked against attachments.size() or for negative values.
     */
    public final void setRemainingSelectableAttachments(int remainingSelectableAttachments) {
        this.remainingSelectableAttachments = remainingSelectableAttachments;
    }

    public final void setRevision(@NonNull String revision) {
        revision.getClass();
        this.revision = revision;
    }

    public final void setSubmissionDecision(@NonNull ChatComposerSubmissionDecision submissionDecision) {
        submissionDecision.getClass();
        this.submissionDecision = submissionDecision;
    }

    public final void setSubmissionFailure(@Nullable ChatComposerFailure submissionFailure) {
        this.submissionFailure = submissionFailure;
    }

    public final void setSubmissionPhase(@NonNull Submission submissionPhase) {
        submissionPhase.getClass();
        this.submissionPhase = submissionPhase;
    }

    public final void setTurn(@NonNull ChatComposerTurnState turn) {
        turn.getClass();
        this.turn = turn;
    }

    @Nullable
    public final ChatComposerDraftContent getDraftContent() {
        return draftContent;
    }

    @NonNull
    public final ChatComposerSubmissionDecision getDecisionRecord() {
        return submissionDecision;
    }

    public final long getQueueCapacity() {
        return queueCapacity;
    }

    @NonNull
    public final ChatComposerQueueCapability getQueueCapability() {
        return queueCapability;
    }

    @NonNull
    public final List<ChatComposerAttachment> getAttachments() {
        return attachments;
    }

    /**
     * Same field as getRemainingSelectableAttachments.
     */
    public final int getRemainingSlots() {
        return remainingSelectableAttachments;
    }

    @NonNull
    public final List<ChatComposerEffect> getEffects() {
        return effects;
    }

    /**
     * Returns draftRevision, the same value as getRevisionCount.
     */
    public final long getDraftRevision() {
        return draftRevision;
    }

    @NonNull
    public final String getRevisionValue() {
        return revision;
    }

    @NonNull
    public final String getDraftText() {
        return draftText;
    }

    @NonNull
    public final ChatEvent2 getContext() {
        return context;
    }

    @NonNull
    public final ChatComposerRealtimeState getRealtime() {
        return realtime;
    }

    @NonNull
    public final ChatComposerTurnState getTurnState() {
        return turn;
    }

    @NonNull
    public final Submission getPhaseValue() {
        return submissionPhase;
    }

    @Nullable
    public final ChatComposerFailure getFailureValue() {
        return submissionFailure;
    }

    /**
     * Builds a new snapshot from the arguments alone and reads no field of this instance. The null
     * rules match the constructor, and the lists are passed on by reference.
     */
    @NonNull
    public final ChatComposerSnapshot copy(@Nullable ChatComposerDraftContent draftContent, long draftRevision, @NonNull String revision, @NonNull String draftText, @NonNull ChatEvent2 context, @NonNull ChatComposerRealtimeState realtime, @NonNull ChatComposerTurnState turn, @NonNull Submission submissionPhase, @Nullable ChatComposerFailure submissionFailure, @NonNull ChatComposerSubmissionDecision submissionDecision, long queueCapacity, @NonNull ChatComposerQueueCapability queueCapability, @NonNull List<ChatComposerAttachment> attachments, int remainingSelectableAttachments, @NonNull List<ChatComposerEffect> effects) {
        revision.getClass();
        draftText.getClass();
        context.getClass();
        realtime.getClass();
        turn.getClass();
        submissionPhase.getClass();
        submissionDecision.getClass();
        queueCapability.getClass();
        attachments.getClass();
        effects.getClass();
        return new ChatComposerSnapshot(draftContent, draftRevision, revision, draftText, context, realtime, turn, submissionPhase, submissionFailure, submissionDecision, queueCapacity, queueCapability, attachments, remainingSelectableAttachments, effects);
    }

    @NonNull
    public final List<ChatComposerAttachment> getAttachmentList() {
        return attachments;
    }

    @NonNull
    public final ChatEvent2 getContextSnapshot() {
        return context;
    }

    @Nullable
    public final ChatComposerDraftContent getDraftContentValue() {
        return draftContent;
    }

    /**
     * Despite its name, this returns the long draftRevision, not the revision string.
     */
    public final long getRevisionCount() {
        return draftRevision;
    }

    @NonNull
    public final String getDraftTextValue() {
        return draftText;
    }

    @NonNull
    public final List<ChatComposerEffect> getEffectList() {
        return effects;
    }

    /**
     * Same field as getQueueCapability.
     */
    @NonNull
    public final ChatComposerQueueCapability getCapabilityValue() {
        return queueCapability;
    }

    /**
     * Same field as getQueueCapacity.
     */
    public final long getCapacityValue() {
        return queueCapacity;
    }

    @NonNull
    public final ChatComposerRealtimeState getRealtimeValue() {
        return realtime;
    }

    /**
     * Delegates unchanged to the main constructor and ignores the marker.
     */
    public ChatComposerSnapshot(ChatComposerDraftContent draftContent, long draftRevision, String revision, String draftText, ChatEvent2 context, ChatComposerRealtimeState realtime, ChatComposerTurnState turn, Submission submissionPhase, ChatComposerFailure submissionFailure, ChatComposerSubmissionDecision submissionDecision, long queueCapacity, ChatComposerQueueCapability queueCapability, List attachments, int remainingSelectableAttachments, List effects, DefaultConstructorMarker marker) {
        this(draftContent, draftRevision, revision, draftText, context, realtime, turn, submissionPhase, submissionFailure, submissionDecision, queueCapacity, queueCapability, attachments, remainingSelectableAttachments, effects);
    }

    /**
     * Checks fields in declaration order and stops at the first difference. realtime, turn,
     * submissionDecision and queueCapability are compared by reference, and the longs and the int
     * by value. The rest, including both lists and the nullable draftContent and
     * submissionFailure, go through Equality.areEqual. Because every field can be reassigned, two
     * snapshots that are equal now can differ after a setter call.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatComposerSnapshot)) {
            return false;
        }
        ChatComposerSnapshot other = (ChatComposerSnapshot) obj;
        if (!Equality.areEqual(draftContent, other.draftContent)) {
            return false;
        }
        if (draftRevision != other.draftRevision) {
            return false;
        }
        if (!Equality.areEqual(revision, other.revision)) {
            return false;
        }
        if (!Equality.areEqual(draftText, other.draftText)) {
            return false;
        }
        if (!Equality.areEqual(context, other.context)) {
            return false;
        }
        if (realtime != other.realtime) {
            return false;
        }
        if (turn != other.turn) {
            return false;
        }
        if (!Equality.areEqual(submissionPhase, other.submissionPhase)) {
            return false;
        }
        if (!Equality.areEqual(submissionFailure, other.submissionFailure)) {
            return false;
        }
        if (submissionDecision != other.submissionDecision) {
            return false;
        }
        if (queueCapacity != other.queueCapacity) {
            return false;
        }
        if (queueCapability != other.queueCapability) {
            return false;
        }
        if (!Equality.areEqual(attachments, other.attachments)) {
            return false;
        }
        if (remainingSelectableAttachments != other.remainingSelectableAttachments) {
            return false;
        }
        if (!Equality.areEqual(this.effects, other.effects)) {
            return false;
        }
        return true;
    }

    /**
     * The first term uses only draftContent.segments, and a null draftContent gives 0; for
     * example, a null draft starts the chain at 0 * 31 = 0. Each later field is folded in with
     * multiplier 31 in the same order as equals. The inline steps follow (fieldHash + running) *
     * 31, and a null submissionFailure adds 0. effects, the last field, is added without a final
     * multiply. Editing any field changes the result.
     */
    @Override
    public int hashCode() {
        ChatComposerDraftContent draftContentRef = draftContent;
        int draftContentHash = (draftContentRef == null ? 0 : draftContentRef.segments.hashCode()) * 31;
        int draftRevisionHash = HashUtils3.combine(draftRevision, draftContentHash, 31);
        int revisionHash = HashCombiner.combine(revision, draftRevisionHash, 31);
        int draftTextHash = HashCombiner.combine(draftText, revisionHash, 31);
        int contextHash = (context.hashCode() + draftTextHash) * 31;
        int realtimeHash = (realtime.hashCode() + contextHash) * 31;
        int turnHash = (turn.hashCode() + realtimeHash) * 31;
        int submissionPhaseHash = (submissionPhase.hashCode() + turnHash) * 31;
        ChatComposerFailure submissionFailure = this.submissionFailure;
        int submissionFailureHash = (submissionPhaseHash + (submissionFailure != null ? submissionFailure.hashCode() : 0)) * 31;
        int submissionDecisionHash = (submissionDecision.hashCode() + submissionFailureHash) * 31;
        int queueCapacityHash = HashUtils3.combine(queueCapacity, submissionDecisionHash, 31);
        int queueCapabilityHash = (queueCapability.hashCode() + queueCapacityHash) * 31;
        int attachmentsHash = HashCodes.combine(attachments, queueCapabilityHash, 31);
        int remainingHash = HashUtils6.combine(remainingSelectableAttachments, attachmentsHash, 31);
        return effects.hashCode() + remainingHash;
    }

    /**
     * Writes name=value pairs in declaration order. Labels such as ", revision=" and ", effects="
     * are passed into the number and list helper calls rather than appended separately, and the
     * list helper is also given the closing ')'.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder("ChatComposerSnapshot(draftContent=");
        builder.append(draftContent);
        builder.append(", draftRevision=");
        LongAppender.append(draftRevision, 10, builder, ", revision=");
        builder.append(revision);
        builder.append(", draftText=");
        builder.append(draftText);
        builder.append(", context=");
        builder.append(context);
        builder.append(", realtime=");
        builder.append(realtime);
        builder.append(", turn=");
        builder.append(turn);
        builder.append(", submissionPhase=");
        builder.append(submissionPhase);
        builder.append(", submissionFailure=");
        builder.append(submissionFailure);
        builder.append(", submissionDecision=");
        builder.append(submissionDecision);
        builder.append(", queueCapacity=");
        LongAppender.append(queueCapacity, 10, builder, ", queueCapability=");
        builder.append(queueCapability);
        builder.append(", attachments=");
        builder.append(attachments);
        builder.append(", remainingSelectableAttachments=");
        IntAppender.append(remainingSelectableAttachments, builder, ", effects=");
        return ToStringHelper3.appendListAndChar(builder, effects, ')');
    }

    /**
     * Has no state and no methods; all three constructors do nothing, and the int argument is
     * ignored.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int mask) {}
    }
}
