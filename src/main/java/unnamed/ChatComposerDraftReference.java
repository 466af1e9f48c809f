/*
 * Holds eight mutable fields with value semantics: seven required, with insertedSeparator the only
 * optional one. equals and hashCode cover all eight, toString lists them, and copy builds a new
 * instance. copyWithDefaults replaces only some fields, choosing which to keep with a bitmask.
 * Each field has a getter, an identical Alt getter and a setter.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatResourceMentionKind;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatComposerDraftReference {
    /**
     * Companion has no members; its single static instance is built through the int constructor,
     * which delegates to the no-arg one.
     */
    @NonNull public static final Companion Companion = new Companion(0);

    /**
     * Every setter changes a field read by equals and hashCode, so an instance changed while it is
     * in a HashSet, or while it is a HashMap key, can no longer be found there.
     */
    @NonNull
    public String occurrenceId;

    @NonNull
    public ChatResourceMentionKind kind;

    @NonNull
    public String resourceId;

    @NonNull
    public String origin;

    @NonNull
    public String protocolName;

    @NonNull
    public String displayName;

    @NonNull
    public String marker;

    /**
     * This is the only nullable field: equals treats two nulls as equal and hashCode counts a null
     * as 0.
     */
    @Nullable
    public String insertedSeparator;

    /**
     * Arguments are stored as given, with no checks, in the order occurrenceId, kind, resourceId,
     * origin, protocolName, displayName, marker, insertedSeparator.
     */
    public ChatComposerDraftReference(@NonNull String str, @NonNull ChatResourceMentionKind chatResourceMentionKind, @NonNull String str2, @NonNull String str3, @NonNull String str4, @NonNull String str5, @NonNull String str6, @Nullable String str7) {
        this.occurrenceId = str;
        this.kind = chatResourceMentionKind;
        this.resourceId = str2;
        this.origin = str3;
        this.protocolName = str4;
        this.displayName = str5;
        this.marker = str6;
        this.insertedSeparator = str7;
    }

    /**
     * Bits 1 to 128 of i follow constructor order: a set bit keeps the current value of that field
     * and a clear bit takes the argument. Example: i = 65 (1 + 64) keeps occurrenceId and marker
     * and takes the other six from the arguments, then copy builds the new instance.
     */
    public static ChatComposerDraftReference copyWithDefaults(ChatComposerDraftReference chatComposerDraftReference, String str, ChatResourceMentionKind chatResourceMentionKind, String str2, String str3, String str4, String str5, String str6, String str7, int i, Object obj) {
        return chatComposerDraftReference.copy(
                (i & 1) != 0 ? chatComposerDraftReference.occurrenceId : str,
                (i & 2) != 0 ? chatComposerDraftReference.kind : chatResourceMentionKind,
                (i & 4) != 0 ? chatComposerDraftReference.resourceId : str2,
                (i & 8) != 0 ? chatComposerDraftReference.origin : str3,
                (i & 16) != 0 ? chatComposerDraftReference.protocolName : str4,
                (i & 32) != 0 ? chatComposerDraftReference.displayName : str5,
                (i & 64) != 0 ? chatComposerDraftReference.marker : str6,
                (i & 128) != 0 ? chatComposerDraftReference.insertedSeparator : str7
        );
    }

    @NonNull
    public final String getOccurrenceId() {
        return this.occurrenceId;
    }

    @NonNull
    public final ChatResourceMentionKind getKind() {
        return this.kind;
    }

    @NonNull
    public final String getResourceId() {
        return this.resourceId;
    }

    @NonNull
    public final String getOrigin() {
        return this.origin;
    }

    @NonNull
    public final String getProtocolName() {
        return this.protocolName;
    }

    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @NonNull
    public final String getMarker() {
        return this.marker;
    }

    @Nullable
    public final String getInsertedSeparator() {
        return this.insertedSeparator;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatComposerDraftReference)) {
            return false;
        }
        ChatComposerDraftReference chatComposerDraftReference = (ChatComposerDraftReference) obj;
        // kind is compared with ==, by reference, while the strings go through
        // Intrinsics.areEqual, a null-safe equals; evaluation stops at the first mismatch.
        return Intrinsics.areEqual(this.occurrenceId, chatComposerDraftReference.occurrenceId) && this.kind == chatComposerDraftReference.kind && Intrinsics.areEqual(this.resourceId, chatComposerDraftReference.resourceId) && Intrinsics.areEqual(this.origin, chatComposerDraftReference.origin) && Intrinsics.areEqual(this.protocolName, chatComposerDraftReference.protocolName) && Intrinsics.areEqual(this.displayName, chatComposerDraftReference.displayName) && Intrinsics.areEqual(this.marker, chatComposerDraftReference.marker) && Intrinsics.areEqual(this.insertedSeparator, chatComposerDraftReference.insertedSeparator);
    }

    /**
     * Each Alt getter returns the same field as its plain getter.
     */
    @NonNull
    public final String getDisplayNameAlt() {
        return this.displayName;
    }

    @Nullable
    public final String getInsertedSeparatorAlt() {
        return this.insertedSeparator;
    }

    @NonNull
    public final ChatResourceMentionKind getKindAlt() {
        return this.kind;
    }

    @NonNull
    public final String getMarkerAlt() {
        return this.marker;
    }

    @NonNull
    public final String getOccurrenceIdAlt() {
        return this.occurrenceId;
    }

    @NonNull
    public final String getOriginAlt() {
        return this.origin;
    }

    @NonNull
    public final String getProtocolNameAlt() {
        return this.protocolName;
    }

    @NonNull
    public final String getResourceIdAlt() {
        return this.resourceId;
    }

    public final void setDisplayName(@NonNull String str) {
        this.displayName = str;
    }

    public final void setInsertedSeparator(@Nullable String str) {
        this.insertedSeparator = str;
    }

    public final void setKind(@NonNull ChatResourceMentionKind chatResourceMentionKind) {
        this.kind = chatResourceMentionKind;
    }

    public final void setMarker(@NonNull String str) {
        this.marker = str;
    }

    public final void setOccurrenceId(@NonNull String str) {
        this.occurrenceId = str;
    }

    public final void setOrigin(@NonNull String str) {
        this.origin = str;
    }

    public final void setProtocolName(@NonNull String str) {
        this.protocolName = str;
    }

    public final void setResourceId(@NonNull String str) {
        this.resourceId = str;
    }

    public int hashCode() {
        // Folds the seven required fields with multiplier 31, multiplies once more, then adds the
        // hash of insertedSeparator, or 0 when it is null, so objects equal under equals hash
        // alike. Example: if each required field hashed to 1, the fold gives 31^7 + 31^6 + … + 31,
        // with int overflow wrapping.
        int iHashCode = ((((((((((((this.occurrenceId.hashCode() * 31) + this.kind.hashCode()) * 31) + this.resourceId.hashCode()) * 31) + this.origin.hashCode()) * 31) + this.protocolName.hashCode()) * 31) + this.displayName.hashCode()) * 31) + this.marker.hashCode()) * 31;
        String str = this.insertedSeparator;
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @NonNull
    public final ChatComposerDraftReference copy(@NonNull String str, @NonNull ChatResourceMentionKind chatResourceMentionKind, @NonNull String str2, @NonNull String str3, @NonNull String str4, @NonNull String str5, @NonNull String str6, @Nullable String str7) {
        // Returns a new instance; the receiver stays unchanged, and the new instance holds the
        // same argument objects.
        return new ChatComposerDraftReference(str, chatResourceMentionKind, str2, str3, str4, str5, str6, str7);
    }

    @NonNull
    public String toString() {
        // A null insertedSeparator prints as "null".
        return new StringBuilder().append("ChatComposerDraftReference(occurrenceId=").append(this.occurrenceId).append(", kind=").append(this.kind).append(", resourceId=").append(this.resourceId).append(", origin=").append(this.origin).append(", protocolName=").append(this.protocolName).append(", displayName=").append(this.displayName).append(", marker=").append(this.marker).append(", insertedSeparator=").append(this.insertedSeparator).append(')').toString();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int $constructor_marker) {
            this();
        }
    }
}
