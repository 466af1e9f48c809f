/*
 * Holds eight mutable fields that describe one reference: six non-null strings, a non-null
 * ChatComposerDraftContent and an optional insertedSeparator string. Each field has a getter, a
 * same-named accessor and a setter, and all three work on that one field. copy builds a new
 * instance, and copyWithDefaults picks each field by bitmask from either an existing instance or
 * an argument. equals compares all eight fields, hashCode combines them using 31 as the
 * multiplier, and toString lists them in constructor order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExpertSuiteUseReference {
    /**
     * DEFAULTS is a Companion made with its int constructor, which ignores the argument; Companion
     * has no fields or methods.
     */
    @NonNull
    public static final Companion DEFAULTS = new Companion(0);

    @NonNull
    public String requestId;

    @NonNull
    public String resourceId;

    @NonNull
    public String origin;

    @NonNull
    public String displayName;

    @NonNull
    public String protocolName;

    @NonNull
    public String marker;

    @NonNull
    public ChatComposerDraftContent content;

    @Nullable
    public String insertedSeparator;

    /**
     * Stores each argument as given without checking it; requestId and content must be non-null
     * before hashCode runs, because hashCode calls requestId.hashCode() and reads
     * content.segments.
     */
    public ExpertSuiteUseReference(
            @NonNull String requestId,
            @NonNull String resourceId,
            @NonNull String origin,
            @NonNull String displayName,
            @NonNull String protocolName,
            @NonNull String marker,
            @NonNull ChatComposerDraftContent content,
            @Nullable String insertedSeparator) {
        this.requestId = requestId;
        this.resourceId = resourceId;
        this.origin = origin;
        this.displayName = displayName;
        this.protocolName = protocolName;
        this.marker = marker;
        this.content = content;
        this.insertedSeparator = insertedSeparator;
    }

    /**
     * Bits 1 through 128 of mask stand for the eight constructor parameters in order; a set bit
     * keeps self's value and a clear bit takes the argument. For example, mask 65 (64 + 1) keeps
     * self.requestId and self.content and takes the other six from the arguments. token is never
     * read, and the result comes from copy, so it is always a new instance.
     */
    public static ExpertSuiteUseReference copyWithDefaults(
            ExpertSuiteUseReference self,
            String requestId,
            String resourceId,
            String origin,
            String displayName,
            String protocolName,
            String marker,
            ChatComposerDraftContent content,
            String insertedSeparator,
            int mask,
            Object token) {
        return self.copy(
                (mask & 1) != 0 ? self.requestId : requestId,
                (mask & 2) != 0 ? self.resourceId : resourceId,
                (mask & 4) != 0 ? self.origin : origin,
                (mask & 8) != 0 ? self.displayName : displayName,
                (mask & 16) != 0 ? self.protocolName : protocolName,
                (mask & 32) != 0 ? self.marker : marker,
                (mask & 64) != 0 ? self.content : content,
                (mask & 128) != 0 ? self.insertedSeparator : insertedSeparator
        );
    }

    /**
     * Each getter has a twin accessor further down, such as requestId() for getRequestId(); both
     * return the same field.
     */
    @NonNull
    public final String getRequestId() {
        return this.requestId;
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
    public final String getDisplayName() {
        return this.displayName;
    }

    @NonNull
    public final String getProtocolName() {
        return this.protocolName;
    }

    @NonNull
    public final String getMarker() {
        return this.marker;
    }

    @NonNull
    public final ChatComposerDraftContent getContent() {
        return this.content;
    }

    @Nullable
    public final String getInsertedSeparator() {
        return this.insertedSeparator;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExpertSuiteUseReference)) {
            return false;
        }
        ExpertSuiteUseReference reference = (ExpertSuiteUseReference) other;
        // Every field, including the nullable insertedSeparator, goes through Intrinsics.areEqual. The order of
        // checks only decides which mismatch returns first.
        if (!Intrinsics.areEqual(requestId, reference.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(resourceId, reference.resourceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(origin, reference.origin)) {
            return false;
        }
        if (!Intrinsics.areEqual(displayName, reference.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(protocolName, reference.protocolName)) {
            return false;
        }
        if (!Intrinsics.areEqual(marker, reference.marker)) {
            return false;
        }
        if (!Intrinsics.areEqual(content, reference.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(insertedSeparator, reference.insertedSeparator)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int requestIdHash = requestId.hashCode() * 31;
        int resourceIdHash = HashCombiner.combine(resourceId, requestIdHash, 31);
        int originHash = HashCombiner.combine(origin, resourceIdHash, 31);
        int displayNameHash = HashCombiner.combine(displayName, originHash, 31);
        int protocolNameHash = HashCombiner.combine(protocolName, displayNameHash, 31);
        int markerHash = HashCombiner.combine(marker, protocolNameHash, 31);
        // content contributes through its segments, not through content.hashCode().
        int contentHash = ContentHashMixer.mix(content.segments, markerHash, 31);
        String insertedSeparator = this.insertedSeparator;
        return contentHash + (insertedSeparator == null ? 0 : insertedSeparator.hashCode());
    }

    /**
     * Stores the arguments as given, so the passed content object is shared with the new instance
     * rather than duplicated.
     */
    @NonNull
    public final ExpertSuiteUseReference copy(
            @NonNull String requestId,
            @NonNull String resourceId,
            @NonNull String origin,
            @NonNull String displayName,
            @NonNull String protocolName,
            @NonNull String marker,
            @NonNull ChatComposerDraftContent content,
            @Nullable String insertedSeparator) {
        return new ExpertSuiteUseReference(requestId, resourceId, origin, displayName,
                protocolName, marker, content, insertedSeparator);
    }

    @NonNull
    public final ChatComposerDraftContent content() {
        return this.content;
    }

    @NonNull
    public final String displayName() {
        return this.displayName;
    }

    @Nullable
    public final String insertedSeparator() {
        return this.insertedSeparator;
    }

    @NonNull
    public final String marker() {
        return this.marker;
    }

    @NonNull
    public final String origin() {
        return this.origin;
    }

    @NonNull
    public final String protocolName() {
        return this.protocolName;
    }

    @NonNull
    public final String requestId() {
        return this.requestId;
    }

    @NonNull
    public final String resourceId() {
        return this.resourceId;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists the fields as name=value in constructor order. StringSuffixBuilder.build receives
        // the builder, insertedSeparator and ')', and its result is returned.
        return StringSuffixBuilder.build(new StringBuilder("ExpertSuiteUseReference(requestId=").append(requestId)
                .append(", resourceId=").append(resourceId)
                .append(", origin=").append(origin)
                .append(", displayName=").append(displayName)
                .append(", protocolName=").append(protocolName)
                .append(", marker=").append(marker)
                .append(", content=").append(content)
                .append(", insertedSeparator="), insertedSeparator, ')');
    }

    /**
     * Three constructors, and none of them does anything.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }

    /**
     * Setters write the field directly; since equals and hashCode read every field, changing one
     * on an instance used as a key in a hash-based map or set changes its hash.
     */
    public final void setContent(@NonNull ChatComposerDraftContent content) {
        this.content = content;
    }

    public final void setDisplayName(@NonNull String displayName) {
        this.displayName = displayName;
    }

    /**
     * The only setter that accepts null, to match the one nullable field.
     */
    public final void setInsertedSeparator(@Nullable String insertedSeparator) {
        this.insertedSeparator = insertedSeparator;
    }

    public final void setMarker(@NonNull String marker) {
        this.marker = marker;
    }

    public final void setOrigin(@NonNull String origin) {
        this.origin = origin;
    }

    public final void setProtocolName(@NonNull String protocolName) {
        this.protocolName = protocolName;
    }

    public final void setRequestId(@NonNull String requestId) {
        this.requestId = requestId;
    }

    public final void setResourceId(@NonNull String resourceId) {
        this.resourceId = resourceId;
    }
}
