/*
 * Holds a mutable snapshot of an editor's state: an editor id, a revision, text, a model, a
 * target, boolean flags, attachments with a count, an outcome and an optional initial prompt. It
 * follows Kotlin data-class form. Every property has a getter and setter, and componentN accessors
 * return the properties in constructor order. copy builds a new instance, and copy$default takes
 * chosen properties from an existing snapshot by bit mask. equals and toString cover all fourteen
 * properties, and hashCode folds them in the same order. Because setters change fields that equals
 * and hashCode read, a snapshot mutated while stored in a hash-based collection can no longer be
 * found there.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.CreateSessionState;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemoteTaskSnapshot2 {
    /**
     * Of the reference fields, only initialPrompt is marked nullable; hashCode calls methods on
     * the others directly, so a null there would throw a NullPointerException.
     */
    @NonNull
    public String editorId;@NonNull
    public DesktopRemoteTarget target;@NonNull
    public String text;@NonNull
    public RemoteTaskSnapshot model;@NonNull
    public CreateSessionState outcome;@Nullable
    public PromptDraft initialPrompt;@NonNull
    public static final RemoteTaskSnapshot2.Companion Companion = new RemoteTaskSnapshot2.Companion(0);
    /**
     * Long properties are compared with != in equals and hashed with Long.hashCode, so every bit
     * of the value counts.
     */
    public long revision;
    public boolean editable;
    public boolean canSubmit;
    public long attachmentRevision;
    @NonNull
    public List<ChatComposerAttachment> attachments;
    public int remainingSelectableAttachments;
    public boolean canAddAttachments;
    public boolean canSelectTarget;

    /**
     * Assigns every parameter to its field; no argument is checked or copied.
     */
    public RemoteTaskSnapshot2(@NonNull String editorId, long revision, @NonNull String text, @NonNull RemoteTaskSnapshot model, @NonNull DesktopRemoteTarget target, boolean editable, boolean canSubmit, long attachmentRevision, @NonNull List<ChatComposerAttachment> attachments, int remainingSelectableAttachments, boolean canAddAttachments, boolean canSelectTarget, @NonNull CreateSessionState outcome, @Nullable PromptDraft initialPrompt) {
        this.editorId = editorId;
        this.revision = revision;
        this.text = text;
        this.model = model;
        this.target = target;
        this.editable = editable;
        this.canSubmit = canSubmit;
        this.attachmentRevision = attachmentRevision;
        this.attachments = attachments;
        this.remainingSelectableAttachments = remainingSelectableAttachments;
        this.canAddAttachments = canAddAttachments;
        this.canSelectTarget = canSelectTarget;
        this.outcome = outcome;
        this.initialPrompt = initialPrompt;
    }

    
    @NonNull
    public final String getEditorId() {
        return editorId;
    }
    
    public final long getRevision() {
        return revision;
    }

    
    /**
     * Each setter writes only its own field; no other property changes with it.
     */
    public final void setRevision(long revision) {
        this.revision = revision;
    }

    
    /**
     * component3 returns text, the third constructor parameter, the same value as getText.
     */
    @NonNull
    public final String component3() {
        return text;
    }

    
    public final void setText(@NonNull String text) {
        this.text = text;
    }

    
    @NonNull
    public final RemoteTaskSnapshot getModel() {
        return model;
    }

    
    public final void setModel(@NonNull RemoteTaskSnapshot model) {
        this.model = model;
    }

    
    @NonNull
    public final DesktopRemoteTarget getTarget() {
        return target;
    }

    
    public final void setTarget(@NonNull DesktopRemoteTarget target) {
        this.target = target;
    }

    
    public final boolean getEditable() {
        return editable;
    }

    
    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    
    public final boolean getCanSubmit() {
        return canSubmit;
    }

    
    public final void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
    }

    
    public final long getAttachmentRevision() {
        return attachmentRevision;
    }

    
    public final void setAttachmentRevision(long attachmentRevision) {
        this.attachmentRevision = attachmentRevision;
    }

    
    @NonNull
    public final List<ChatComposerAttachment> getAttachments() {
        return attachments;
    }

    
    /**
     * Replaces the list reference only; attachmentRevision and remainingSelectableAttachments keep
     * their values. Because the list is stored as given, later changes to it show through this
     * snapshot, its equals and its hashCode.
     */
    public final void setAttachments(@NonNull List<ChatComposerAttachment> attachments) {
        this.attachments = attachments;
    }

    
    public final int getRemainingSelectableAttachments() {
        return remainingSelectableAttachments;
    }

    
    public final void setRemainingSelectableAttachments(int remainingSelectableAttachments) {
        this.remainingSelectableAttachments = remainingSelectableAttachments;
    }

    
    public final boolean getCanAddAttachments() {
        return canAddAttachments;
    }

    
    public final void setCanAddAttachments(boolean canAddAttachments) {
        this.canAddAttachments = canAddAttachments;
    }

    
    public final boolean getCanSelectTarget() {
        return canSelectTarget;
    }

    
    public final void setCanSelectTarget(boolean canSelectTarget) {
        this.canSelectTarget = canSelectTarget;
    }

    @NonNull
    public final CreateSessionState getOutcome() {
        return outcome;
    }

    
    public final void setOutcome(@NonNull CreateSessionState outcome) {
        this.outcome = outcome;
    }

    /**
     * initialPrompt is the only property that may be null; equals and hashCode both handle that
     * case.
     */
    @Nullable
    public final PromptDraft getInitialPrompt() {
        return initialPrompt;
    }

    
    public final void setInitialPrompt(@Nullable PromptDraft initialPrompt) {
        this.initialPrompt = initialPrompt;
    }

    
    public final void setEditorId(@NonNull String editorId) {
        this.editorId = editorId;
    }

    
    /**
     * componentN accessors follow constructor order: component1 is editorId, component2 is
     * revision, and so on up to component14, which is initialPrompt.
     */
    @NonNull
    public final String component1() {
        return editorId;
    }

    
    public final long component2() {
        return revision;
    }

    
    @NonNull
    public final String getText() {
        return text;
    }

    
    @NonNull
    public final RemoteTaskSnapshot component4() {
        return model;
    }

    
    @NonNull
    public final DesktopRemoteTarget component5() {
        return target;
    }

    
    public final boolean component6() {
        return editable;
    }

    
    public final boolean component7() {
        return canSubmit;
    }

    
    public final long component8() {
        return attachmentRevision;
    }

    
    @NonNull
    public final List<ChatComposerAttachment> component9() {
        return attachments;
    }

    
    public final int component10() {
        return remainingSelectableAttachments;
    }

    
    public final boolean component11() {
        return canAddAttachments;
    }

    
    public final boolean component12() {
        return canSelectTarget;
    }

    
    @NonNull
    public final CreateSessionState component13() {
        return outcome;
    }

    
    @Nullable
    public final PromptDraft component14() {
        return initialPrompt;
    }

    
    /**
     * Builds a fresh snapshot from the arguments alone; it reads nothing from this instance.
     */
    @NonNull
    public final RemoteTaskSnapshot2 copy(@NonNull String editorId, long revision, @NonNull String text, @NonNull RemoteTaskSnapshot model, @NonNull DesktopRemoteTarget target, boolean editable, boolean canSubmit, long attachmentRevision, @NonNull List<ChatComposerAttachment> attachments, int remainingSelectableAttachments, boolean canAddAttachments, boolean canSelectTarget, @NonNull CreateSessionState outcome, @Nullable PromptDraft initialPrompt) {
        return new RemoteTaskSnapshot2(editorId, revision, text, model, target, editable, canSubmit, attachmentRevision, attachments, remainingSelectableAttachments, canAddAttachments, canSelectTarget, outcome, initialPrompt);
    }

    
    // Each set bit in mask keeps the snapshot's own value for that property
    public static RemoteTaskSnapshot2 copy$default(RemoteTaskSnapshot2 snapshot, String editorId, long revision, String text, RemoteTaskSnapshot model, DesktopRemoteTarget target, boolean editable, boolean canSubmit, long attachmentRevision, List attachments, int remainingSelectableAttachments, boolean canAddAttachments, boolean canSelectTarget, CreateSessionState outcome, PromptDraft initialPrompt, int mask, Object marker) {
        // Bits follow constructor order, from 1 for editorId up to 8192 for initialPrompt. A mask
        // of 6 takes revision and text from snapshot and everything else from the arguments;
        // marker is not read.
        return snapshot.copy((mask & 1) != 0 ? snapshot.editorId : editorId, (mask & 2) != 0 ? snapshot.revision : revision, (mask & 4) != 0 ? snapshot.text : text, (mask & 8) != 0 ? snapshot.model : model, (mask & 16) != 0 ? snapshot.target : target, (mask & 32) != 0 ? snapshot.editable : editable, (mask & 64) != 0 ? snapshot.canSubmit : canSubmit, (mask & 128) != 0 ? snapshot.attachmentRevision : attachmentRevision, (mask & 256) != 0 ? snapshot.attachments : attachments, (mask & 512) != 0 ? snapshot.remainingSelectableAttachments : remainingSelectableAttachments, (mask & 1024) != 0 ? snapshot.canAddAttachments : canAddAttachments, (mask & 2048) != 0 ? snapshot.canSelectTarget : canSelectTarget, (mask & 4096) != 0 ? snapshot.outcome : outcome, (mask & 8192) != 0 ? snapshot.initialPrompt : initialPrompt);
    }

    
    @Override
    @NonNull
    public String toString() {
        // Lists the fields in constructor order under the label DesktopRemoteNewTaskSnapshot.
        return "DesktopRemoteNewTaskSnapshot(editorId=" + editorId + ", revision=" + revision + ", text=" + text + ", model=" + model + ", target=" + target + ", editable=" + editable + ", canSubmit=" + canSubmit + ", attachmentRevision=" + attachmentRevision + ", attachments=" + attachments + ", remainingSelectableAttachments=" + remainingSelectableAttachments + ", canAddAttachments=" + canAddAttachments + ", canSelectTarget=" + canSelectTarget + ", outcome=" + outcome + ", initialPrompt=" + initialPrompt + ")";
    }

    
    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next property's hash in constructor order, and a
        // null initialPrompt adds 0. Booleans, ints and longs use the static hash helpers of their
        // boxed types.
        int result = editorId.hashCode();
        result = result * 31 + Long.hashCode(revision);
        result = result * 31 + text.hashCode();
        result = result * 31 + model.hashCode();
        // Only target.deviceId feeds the hash while equals compares whole targets, so targets that are
        // equal must have equal device ids.
        result = result * 31 + target.deviceId.hashCode();
        result = result * 31 + Boolean.hashCode(editable);
        result = result * 31 + Boolean.hashCode(canSubmit);
        result = result * 31 + Long.hashCode(attachmentRevision);
        result = result * 31 + attachments.hashCode();
        result = result * 31 + Integer.hashCode(remainingSelectableAttachments);
        result = result * 31 + Boolean.hashCode(canAddAttachments);
        result = result * 31 + Boolean.hashCode(canSelectTarget);
        result = result * 31 + outcome.hashCode();
        result = result * 31 + (initialPrompt == null ? 0 : initialPrompt.hashCode());
        return result;
    }

    
    @Override
    public boolean equals(@Nullable Object other) {
        // Identity returns true first; any object that is not a RemoteTaskSnapshot2, null
        // included, is unequal.
        if (this == other) {
            return true;
        } else if (!(other instanceof RemoteTaskSnapshot2)) {
            return false;
        } else {
            RemoteTaskSnapshot2 that = (RemoteTaskSnapshot2)other;
            // Fields are compared in constructor order, and the first mismatch returns false.
            // Reference fields go through Equality.areEqual, and primitives are compared with !=.
            if (!Equality.areEqual(this.editorId, that.editorId)) {
                return false;
            } else if (this.revision != that.revision) {
                return false;
            } else if (!Equality.areEqual(this.text, that.text)) {
                return false;
            } else if (!Equality.areEqual(this.model, that.model)) {
                return false;
            } else if (!Equality.areEqual(this.target, that.target)) {
                return false;
            } else if (this.editable != that.editable) {
                return false;
            } else if (this.canSubmit != that.canSubmit) {
                return false;
            } else if (this.attachmentRevision != that.attachmentRevision) {
                return false;
            } else if (!Equality.areEqual(this.attachments, that.attachments)) {
                return false;
            } else if (this.remainingSelectableAttachments != that.remainingSelectableAttachments) {
                return false;
            } else if (this.canAddAttachments != that.canAddAttachments) {
                return false;
            } else if (this.canSelectTarget != that.canSelectTarget) {
                return false;
            } else if (!Equality.areEqual(this.outcome, that.outcome)) {
                return false;
            } else {
               
                return Equality.areEqual(this.initialPrompt, that.initialPrompt);
            }
        }
    }

    /**
     * Delegates to the main constructor; the marker only distinguishes this signature and is not
     * read.
     */
    public RemoteTaskSnapshot2(String editorId, long revision, String text, RemoteTaskSnapshot model, DesktopRemoteTarget target, boolean editable, boolean canSubmit, long attachmentRevision, List<ChatComposerAttachment> attachments, int remainingSelectableAttachments, boolean canAddAttachments, boolean canSelectTarget, CreateSessionState outcome, PromptDraft initialPrompt, DefaultConstructorMarker marker) {
        this(editorId, revision, text, model, target, editable, canSubmit, attachmentRevision, attachments, remainingSelectableAttachments, canAddAttachments, canSelectTarget, outcome, initialPrompt);
    }

    
    /**
     * Has no members besides constructors; the static Companion instance is built through the int
     * constructor, which ignores its argument.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int ignored) {
        }
    }
}
