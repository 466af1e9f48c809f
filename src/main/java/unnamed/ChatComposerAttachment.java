/*
 * Mutable record of one chat composer attachment with thirteen public fields: id, display name,
 * byte count, MIME type, phase, confirmed and total byte counts, two progress ratios, failure,
 * recovery action and two reference objects. The constructor, the setters and copy reject null for
 * the five non-null fields through Kotlin Intrinsics checks, while the other eight fields accept
 * null. copy$default merges caller values with this instance's values according to a bit mask and
 * passes them to copy, which builds a new instance. equals, hashCode and toString each cover all
 * thirteen fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatComposerAttachmentFailure;
import com.alibaba.dalrinia.core.ChatComposerAttachmentPhase;
import com.alibaba.dalrinia.core.ChatComposerAttachmentRecoveryAction;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatComposerAttachment {

    /**
     * Shared Marker2 instance built with the int constructor, which ignores its argument and
     * stores nothing.
     */
    @NonNull
    public static final Marker2 MARKER = new Marker2(0);

    @NonNull
    public String attachmentId;

    @NonNull
    public String displayName;
    /**
     * Signed long with no range check here; it is set independently of confirmedBytes and
     * totalBytes, so nothing in this class keeps the three consistent.
     */
    public long byteCount;

    @NonNull
    public String mimeType;

    @NonNull
    public ChatComposerAttachmentPhase phase;

    /**
     * Boxed Kotlin ULong, an unsigned 64-bit value; null is allowed, and equals treats it as a
     * distinct value while hashCode counts it as 0.
     */
    @Nullable
    public ULong confirmedBytes;

    /**
     * No range is enforced on either ratio; equals compares them through Double.equals, so NaN
     * matches NaN while 0.0 and -0.0 differ.
     */
    @Nullable
    public Double progressRatio;

    @Nullable
    public Double drawnProgressRatio;

    @Nullable
    public ULong totalBytes;

    @Nullable
    public ChatComposerAttachmentFailure failure;

    /**
     * Non-null like phase; both are compared with == in equals, so a match needs the same object,
     * not merely an equal one.
     */
    @NonNull
    public ChatComposerAttachmentRecoveryAction recoveryAction;

    /**
     * Held by reference: copy passes this same object to the new instance, so both instances share
     * it.
     */
    @Nullable
    public AttachmentReference reference;

    @Nullable
    public ListeningReference listeningReference;

    public final void setAttachmentId(@NonNull String attachmentId) {
        // Throws before assignment when given null, naming the parameter as <set-?>, so the field
        // never becomes null through this setter.
        Intrinsics.checkNotNullParameter(attachmentId, "<set-?>");
        this.attachmentId = attachmentId;
    }

    public final void setByteCount(long j) {
        this.byteCount = j;
    }

    public final void setConfirmedBytes(@Nullable ULong l) {
        this.confirmedBytes = l;
    }

    public final void setDisplayName(@NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.displayName = str;
    }

    public final void setDrawnProgressRatio(@Nullable Double d) {
        this.drawnProgressRatio = d;
    }

    public final void setFailure(@Nullable ChatComposerAttachmentFailure chatComposerAttachmentFailure) {
        this.failure = chatComposerAttachmentFailure;
    }

    public final void setListeningReference(@Nullable ListeningReference listeningReference) {
        this.listeningReference = listeningReference;
    }

    public final void setMimeType(@NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.mimeType = str;
    }

    /**
     * Because phase and every other field feed equals and hashCode, changing one through a setter
     * while the object sits in a HashMap or HashSet leaves it filed under its old hash and
     * unfindable there.
     */
    public final void setPhase(@NonNull ChatComposerAttachmentPhase chatComposerAttachmentPhase) {
        Intrinsics.checkNotNullParameter(chatComposerAttachmentPhase, "<set-?>");
        this.phase = chatComposerAttachmentPhase;
    }

    public final void setProgressRatio(@Nullable Double d) {
        this.progressRatio = d;
    }

    public final void setRecoveryAction(@NonNull ChatComposerAttachmentRecoveryAction chatComposerAttachmentRecoveryAction) {
        Intrinsics.checkNotNullParameter(chatComposerAttachmentRecoveryAction, "<set-?>");
        this.recoveryAction = chatComposerAttachmentRecoveryAction;
    }

    public final void setReference(@Nullable AttachmentReference attachmentReference) {
        this.reference = attachmentReference;
    }

    public final void setTotalBytes(@Nullable ULong l) {
        this.totalBytes = l;
    }

    /**
     * All five non-null checks run before any field is assigned, so a null in one of them throws
     * before a partly filled object can escape; the eight nullable arguments are stored as given.
     */
    public ChatComposerAttachment(String str, String str2, long j, String str3, ChatComposerAttachmentPhase chatComposerAttachmentPhase, ULong l, Double d, Double d2, ULong l2, ChatComposerAttachmentFailure chatComposerAttachmentFailure, ChatComposerAttachmentRecoveryAction chatComposerAttachmentRecoveryAction, AttachmentReference attachmentReference, ListeningReference listeningReference) {
        Intrinsics.checkNotNullParameter(str, "attachmentId");
        Intrinsics.checkNotNullParameter(str2, "displayName");
        Intrinsics.checkNotNullParameter(str3, "mimeType");
        Intrinsics.checkNotNullParameter(chatComposerAttachmentPhase, "phase");
        Intrinsics.checkNotNullParameter(chatComposerAttachmentRecoveryAction, "recoveryAction");
        this.attachmentId = str;
        this.displayName = str2;
        this.byteCount = j;
        this.mimeType = str3;
        this.phase = chatComposerAttachmentPhase;
        this.confirmedBytes = l;
        this.progressRatio = d;
        this.drawnProgressRatio = d2;
        this.totalBytes = l2;
        this.failure = chatComposerAttachmentFailure;
        this.recoveryAction = chatComposerAttachmentRecoveryAction;
        this.reference = attachmentReference;
        this.listeningReference = listeningReference;
    }

    /**
     * Carries no state; none of its three constructors does anything with its argument.
     */
    public static final class Marker2 {
        public Marker2() {
        }

        public Marker2(DefaultConstructorMarker marker) {
        }

        public Marker2(int i) {
        }
    }

    /**
     * Bit values of the mask map to arguments in order (1 attachmentId, 2 displayName, 4
     * byteCount, 8 mimeType, 16 phase, up to 4096 listeningReference); a set bit replaces the
     * passed value with this instance's field. Example: mask 6 keeps displayName and byteCount
     * from chatComposerAttachment and takes the other eleven from the arguments; mask 8191 copies
     * every field.
     */
    public static ChatComposerAttachment copy$default(ChatComposerAttachment chatComposerAttachment, String str, String str2, long j, String str3, ChatComposerAttachmentPhase chatComposerAttachmentPhase, ULong l, Double d, Double d2, ULong l2, ChatComposerAttachmentFailure chatComposerAttachmentFailure, ChatComposerAttachmentRecoveryAction chatComposerAttachmentRecoveryAction, AttachmentReference attachmentReference, ListeningReference listeningReference, int i, Object obj) {
        if ((i & 1) != 0) {
            str = chatComposerAttachment.attachmentId;
        }
        if ((i & 2) != 0) {
            str2 = chatComposerAttachment.displayName;
        }
        if ((i & 4) != 0) {
            j = chatComposerAttachment.byteCount;
        }
        if ((i & 8) != 0) {
            str3 = chatComposerAttachment.mimeType;
        }
        if ((i & 16) != 0) {
            chatComposerAttachmentPhase = chatComposerAttachment.phase;
        }
        if ((i & 32) != 0) {
            l = chatComposerAttachment.confirmedBytes;
        }
        if ((i & 64) != 0) {
            d = chatComposerAttachment.progressRatio;
        }
        if ((i & 128) != 0) {
            d2 = chatComposerAttachment.drawnProgressRatio;
        }
        if ((i & 256) != 0) {
            l2 = chatComposerAttachment.totalBytes;
        }
        if ((i & 512) != 0) {
            chatComposerAttachmentFailure = chatComposerAttachment.failure;
        }
        if ((i & 1024) != 0) {
            chatComposerAttachmentRecoveryAction = chatComposerAttachment.recoveryAction;
        }
        if ((i & 2048) != 0) {
            attachmentReference = chatComposerAttachment.reference;
        }
        if ((i & 4096) != 0) {
            listeningReference = chatComposerAttachment.listeningReference;
        }
        // Going through copy means the merged values still pass the non-null checks, so a null
        // non-null argument whose bit is clear throws here.
        return chatComposerAttachment.copy(str, str2, j, str3, chatComposerAttachmentPhase, l, d, d2, l2, chatComposerAttachmentFailure, chatComposerAttachmentRecoveryAction, attachmentReference, listeningReference);
    }

    /**
     * Every get accessor in this class has a read counterpart returning the same field; this one
     * matches readReference.
     */
    @Nullable
    public final AttachmentReference getReference() {
        return this.reference;
    }

    @Nullable
    public final ULong getTotalBytes() {
        return this.totalBytes;
    }

    @NonNull
    public final String getAttachmentId() {
        return this.attachmentId;
    }

    @Nullable
    public final ChatComposerAttachmentFailure getFailure() {
        return this.failure;
    }

    @NonNull
    public final ChatComposerAttachmentRecoveryAction getRecoveryAction() {
        return this.recoveryAction;
    }

    @Nullable
    public final AttachmentReference readReference() {
        return this.reference;
    }

    @Nullable
    public final ListeningReference getListeningReference() {
        return this.listeningReference;
    }

    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    public final long getByteCount() {
        return this.byteCount;
    }

    @NonNull
    public final String getMimeType() {
        return this.mimeType;
    }

    @NonNull
    public final ChatComposerAttachmentPhase getPhase() {
        return this.phase;
    }

    @Nullable
    public final ULong getConfirmedBytes() {
        return this.confirmedBytes;
    }

    @Nullable
    public final Double getProgressRatio() {
        return this.progressRatio;
    }

    @Nullable
    public final Double getDrawnProgressRatio() {
        return this.drawnProgressRatio;
    }

    @Nullable
    public final ULong readTotalBytes() {
        return this.totalBytes;
    }

    /**
     * Builds a fresh instance from exactly the given arguments and ignores this instance's fields;
     * object values such as reference and listeningReference are shared with the caller, not
     * cloned.
     */
    @NonNull
    public final ChatComposerAttachment copy(@NonNull String attachmentId, @NonNull String displayName, long byteCount, @NonNull String mimeType, @NonNull ChatComposerAttachmentPhase phase, @Nullable ULong confirmedBytes, @Nullable Double progressRatio, @Nullable Double drawnProgressRatio, @Nullable ULong totalBytes, @Nullable ChatComposerAttachmentFailure failure, @NonNull ChatComposerAttachmentRecoveryAction recoveryAction, @Nullable AttachmentReference reference, @Nullable ListeningReference listeningReference) {
        Intrinsics.checkNotNullParameter(attachmentId, "attachmentId");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(phase, "phase");
        Intrinsics.checkNotNullParameter(recoveryAction, "recoveryAction");
        return new ChatComposerAttachment(attachmentId, displayName, byteCount, mimeType, phase, confirmedBytes, progressRatio, drawnProgressRatio, totalBytes, failure, recoveryAction, reference, listeningReference);
    }

    @NonNull
    public final String readAttachmentId() {
        return this.attachmentId;
    }

    public final long readByteCount() {
        return this.byteCount;
    }

    @Nullable
    public final ULong readConfirmedBytes() {
        return this.confirmedBytes;
    }

    @NonNull
    public final String readDisplayName() {
        return this.displayName;
    }

    @Nullable
    public final Double readDrawnProgressRatio() {
        return this.drawnProgressRatio;
    }

    @Nullable
    public final ChatComposerAttachmentFailure readFailure() {
        return this.failure;
    }

    @Nullable
    public final ListeningReference readListeningReference() {
        return this.listeningReference;
    }

    @NonNull
    public final String readMimeType() {
        return this.mimeType;
    }

    @NonNull
    public final ChatComposerAttachmentPhase readPhase() {
        return this.phase;
    }

    @Nullable
    public final Double readProgressRatio() {
        return this.progressRatio;
    }

    @NonNull
    public final ChatComposerAttachmentRecoveryAction readRecoveryAction() {
        return this.recoveryAction;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatComposerAttachment)) {
            return false;
        }
        ChatComposerAttachment chatComposerAttachment = (ChatComposerAttachment) other;
        // Short-circuits in field order, so the first differing field ends the check; phase,
        // failure and recoveryAction use identity, byteCount uses ==, and the rest use
        // Intrinsics.areEqual, which treats two nulls as equal.
        return Intrinsics.areEqual(this.attachmentId, chatComposerAttachment.attachmentId) && Intrinsics.areEqual(this.displayName, chatComposerAttachment.displayName) && this.byteCount == chatComposerAttachment.byteCount && Intrinsics.areEqual(this.mimeType, chatComposerAttachment.mimeType) && this.phase == chatComposerAttachment.phase && Intrinsics.areEqual(this.confirmedBytes, chatComposerAttachment.confirmedBytes) && Intrinsics.areEqual(this.progressRatio, chatComposerAttachment.progressRatio) && Intrinsics.areEqual(this.drawnProgressRatio, chatComposerAttachment.drawnProgressRatio) && Intrinsics.areEqual(this.totalBytes, chatComposerAttachment.totalBytes) && this.failure == chatComposerAttachment.failure && this.recoveryAction == chatComposerAttachment.recoveryAction && Intrinsics.areEqual(this.reference, chatComposerAttachment.reference) && Intrinsics.areEqual(this.listeningReference, chatComposerAttachment.listeningReference);
    }

    @Override
    public int hashCode() {
        // Folds fields in declaration order: each step adds one field's hash to the running total
        // and multiplies by 31, with null counting as 0 and int overflow wrapping; the last field
        // is added without a further multiply. Example: if attachmentId hashes to 1 and
        // displayName to 2, the total after two steps is (1*31 + 2)*31 = 1023.
        int result = this.attachmentId.hashCode() * 31;
        result = (result + this.displayName.hashCode()) * 31;
        result = (result + Long.hashCode(this.byteCount)) * 31;
        result = (result + this.mimeType.hashCode()) * 31;
        result = (this.phase.hashCode() + result) * 31;
        result = (result + (this.confirmedBytes == null ? 0 : this.confirmedBytes.hashCode())) * 31;
        result = (result + (this.progressRatio == null ? 0 : this.progressRatio.hashCode())) * 31;
        result = (result + (this.drawnProgressRatio == null ? 0 : this.drawnProgressRatio.hashCode())) * 31;
        result = (result + (this.totalBytes == null ? 0 : this.totalBytes.hashCode())) * 31;
        result = (result + (this.failure == null ? 0 : this.failure.hashCode())) * 31;
        result = (this.recoveryAction.hashCode() + result) * 31;
        result = (result + (this.reference == null ? 0 : this.reference.hashCode())) * 31;
        return result + (this.listeningReference == null ? 0 : this.listeningReference.hashCode());
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        // Lists every field by name in declaration order; null fields print as null and string
        // fields appear unquoted.
        return "ChatComposerAttachment(attachmentId=" + this.attachmentId + ", displayName=" + this.displayName + ", byteCount=" + this.byteCount + ", mimeType=" + this.mimeType + ", phase=" + (Object) this.phase + ", confirmedBytes=" + (Object) this.confirmedBytes + ", progressRatio=" + (Object) this.progressRatio + ", drawnProgressRatio=" + (Object) this.drawnProgressRatio + ", totalBytes=" + (Object) this.totalBytes + ", failure=" + (Object) this.failure + ", recoveryAction=" + (Object) this.recoveryAction + ", reference=" + (Object) this.reference + ", listeningReference=" + (Object) this.listeningReference + ')';
    }

    /**
     * Delegates to the main constructor, so the same null checks apply; the
     * DefaultConstructorMarker argument is not read.
     */
    public ChatComposerAttachment(String str, String str2, long j, String str3, ChatComposerAttachmentPhase chatComposerAttachmentPhase, ULong l, Double d, Double d2, ULong l2, ChatComposerAttachmentFailure chatComposerAttachmentFailure, ChatComposerAttachmentRecoveryAction chatComposerAttachmentRecoveryAction, AttachmentReference attachmentReference, ListeningReference listeningReference, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, str2, j, str3, chatComposerAttachmentPhase, l, d, d2, l2, chatComposerAttachmentFailure, chatComposerAttachmentRecoveryAction, attachmentReference, listeningReference);
    }
}
