/*
 * Holds a mutable snapshot of a chat message being composed: whether it starts a new task, its
 * text, counts of uploading, uploaded and referenced items, whether a turn is running, and how
 * many prompts are queued. equals, hashCode and toString cover all seven fields. copy and
 * copy$default build a new instance with chosen fields replaced. Every field is public and has a
 * setter, so changing a draft after it has been stored in a hash-based collection changes its hash
 * code. Text is the only field checked for null, in the constructor, copy and setText.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatSubmissionDraft {
    /**
     * One shared holder, built through the int constructor.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * All seven fields are public and mutable, so callers can write them directly as well as
     * through the setters.
     */
    public boolean isNewTask;
    @NonNull
    public String text;
    public int uploadingCount;
    public int uploadedCount;
    public int referenceCount;
    public boolean isTurnRunning;
    public int queuedPromptCount;

    /**
     * Forwards the seven values to the main constructor; the marker parameter only gives this
     * overload a signature of its own.
     */
    public ChatSubmissionDraft(boolean isNewTask, @NonNull String text, int uploadingCount, int uploadedCount, int referenceCount, boolean isTurnRunning, int queuedPromptCount, DefaultConstructorMarker $constructor_marker) {
        this(isNewTask, text, uploadingCount, uploadedCount, referenceCount, isTurnRunning, queuedPromptCount);
    }

    @NonNull
    public final ChatSubmissionDraft copy(boolean isNewTask, @NonNull String text, int uploadingCount, int uploadedCount, int referenceCount, boolean isTurnRunning, int queuedPromptCount) {
        // getClass throws NullPointerException on a null text, so a null fails here before any new
        // instance is built.
        text.getClass();
        return new ChatSubmissionDraft(isNewTask, text, uploadingCount, uploadedCount, referenceCount, isTurnRunning, queuedPromptCount);
    }

    /**
     * Kotlin default-argument form of copy: each set bit in $changed keeps this instance's value
     * for its field, from bit 1 for isNewTask up to bit 64 for queuedPromptCount. For example,
     * $changed = 2 | 64 = 66 keeps text and queuedPromptCount and takes the other five values from
     * the arguments.
     */
    public static ChatSubmissionDraft copy$default(ChatSubmissionDraft $this, boolean isNewTask, String text, int uploadingCount, int uploadedCount, int referenceCount, boolean isTurnRunning, int queuedPromptCount, int $changed, Object object) {
        return $this.copy((1 & $changed) != 0 ? $this.isNewTask : isNewTask, (2 & $changed) != 0 ? $this.text : text, (4 & $changed) != 0 ? $this.uploadingCount : uploadingCount, (8 & $changed) != 0 ? $this.uploadedCount : uploadedCount, (16 & $changed) != 0 ? $this.referenceCount : referenceCount, (32 & $changed) != 0 ? $this.isTurnRunning : isTurnRunning, (64 & $changed) != 0 ? $this.queuedPromptCount : queuedPromptCount);
    }

    @Override
    @NonNull
    public String toString() {
        // Builds the form ChatSubmissionDraft(isNewTask=false, text=hi, ...), with the text
        // printed without quotes.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ChatSubmissionDraft(isNewTask=");
        stringBuilder.append(this.isNewTask);
        stringBuilder.append(", text=");
        stringBuilder.append(this.text);
        stringBuilder.append(", uploadingCount=");
        stringBuilder.append(this.uploadingCount);
        stringBuilder.append(", uploadedCount=");
        stringBuilder.append(this.uploadedCount);
        stringBuilder.append(", referenceCount=");
        stringBuilder.append(this.referenceCount);
        stringBuilder.append(", isTurnRunning=");
        stringBuilder.append(this.isTurnRunning);
        stringBuilder.append(", queuedPromptCount=");
        stringBuilder.append(this.queuedPromptCount);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. For example, isNewTask false
        // hashes to 1237, and text "a" (hash 97) gives 1237 * 31 + 97 = 38444 before the four
        // counts and the turn flag are folded in.
        int result = Boolean.hashCode(this.isNewTask);
        result = result * 31 + this.text.hashCode();
        result = result * 31 + Integer.hashCode(this.uploadingCount);
        result = result * 31 + Integer.hashCode(this.uploadedCount);
        result = result * 31 + Integer.hashCode(this.referenceCount);
        result = result * 31 + Boolean.hashCode(this.isTurnRunning);
        return result * 31 + Integer.hashCode(this.queuedPromptCount);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Any other type, including null, is unequal.
        if (!(other instanceof ChatSubmissionDraft)) {
            return false;
        }
        ChatSubmissionDraft chatSubmissionDraft = (ChatSubmissionDraft) other;
        // text is compared with Intrinsics.areEqual. All other fields use ==.
        return this.isNewTask == chatSubmissionDraft.isNewTask && Intrinsics.areEqual(this.text, chatSubmissionDraft.text) && this.uploadingCount == chatSubmissionDraft.uploadingCount && this.uploadedCount == chatSubmissionDraft.uploadedCount && this.referenceCount == chatSubmissionDraft.referenceCount && this.isTurnRunning == chatSubmissionDraft.isTurnRunning && this.queuedPromptCount == chatSubmissionDraft.queuedPromptCount;
    }

    /**
     * Every field has two getters that read the same value, such as getNewTask and isNewTask, or
     * getDraftText and getText.
     */
    public final boolean getNewTask() {
        return this.isNewTask;
    }

    @NonNull
    public final String getDraftText() {
        return this.text;
    }

    public final int getUploadingCountValue() {
        return this.uploadingCount;
    }

    public final int getUploadedCountValue() {
        return this.uploadedCount;
    }

    public final int getReferenceCountValue() {
        return this.referenceCount;
    }

    public final boolean isTurnRunningValue() {
        return this.isTurnRunning;
    }

    public final int getQueuedPromptCount() {
        return this.queuedPromptCount;
    }

    public final int getReferenceCount() {
        return this.referenceCount;
    }

    @NonNull
    public final String getText() {
        return this.text;
    }

    public final int getUploadedCount() {
        return this.uploadedCount;
    }

    public final int getUploadingCount() {
        return this.uploadingCount;
    }

    public final boolean isNewTask() {
        return this.isNewTask;
    }

    public final boolean isTurnRunning() {
        return this.isTurnRunning;
    }

    /**
     * Applies the constructor's non-null rule: getClass throws on null before the field is
     * assigned.
     */
    public final void setText(@NonNull String str) {
        str.getClass();
        this.text = str;
    }

    /**
     * This setter and the other count and flag setters write the fields without checks, so counts
     * may be set negative.
     */
    public final void setNewTask(boolean isNewTask) {
        this.isNewTask = isNewTask;
    }

    public final void setUploadingCount(int uploadingCount) {
        this.uploadingCount = uploadingCount;
    }

    public final void setUploadedCount(int uploadedCount) {
        this.uploadedCount = uploadedCount;
    }

    public final void setReferenceCount(int referenceCount) {
        this.referenceCount = referenceCount;
    }

    public final void setTurnRunning(boolean isTurnRunning) {
        this.isTurnRunning = isTurnRunning;
    }

    /**
     * Only text is checked; the counts are stored as given, with no range checks.
     */
    public ChatSubmissionDraft(boolean isNewTask, String text, int uploadingCount, int uploadedCount, int referenceCount, boolean isTurnRunning, int queuedPromptCount) {
        text.getClass();
        this.isNewTask = isNewTask;
        this.text = text;
        this.uploadingCount = uploadingCount;
        this.uploadedCount = uploadedCount;
        this.referenceCount = referenceCount;
        this.isTurnRunning = isTurnRunning;
        this.queuedPromptCount = queuedPromptCount;
    }

    public final int getQueuedPromptCountValue() {
        return this.queuedPromptCount;
    }

    public final void setQueuedPromptCount(int queuedPromptCount) {
        this.queuedPromptCount = queuedPromptCount;
    }


    /**
     * Empty holder class behind the static Companion field; its three constructors do nothing.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
