/*
 * Holds six mutable string fields that describe one member of a remote artifact, and gives them
 * value semantics. equals compares all six fields, hashCode folds them into one number, and
 * toString prints each under its field name. The constructor, copy and every setter throw
 * NullPointerException on a null mimeType or setter value before any field changes.
 * copyWithDefaults builds a new instance through copy, picking each field from either the original
 * or an argument. Setting any field changes the instance's equals and hashCode results.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopRemoteArtifactMember {
    @NonNull
    public static final ConstructorMarker DEFAULT_MARKER = new ConstructorMarker(0);
    @NonNull
    public String itemId;
    @NonNull
    public String artifactId;
    @NonNull
    public String resourceIdentity;
    @NonNull
    public String displayName;
    @NonNull
    public String name;
    @NonNull
    public String mimeType;

    /**
     * Each of its three constructors does nothing, so every ConstructorMarker is interchangeable
     * and carries no state.
     */
    public static final class ConstructorMarker {
        public ConstructorMarker() {
        }

        public ConstructorMarker(DefaultConstructorMarker ignored) {
            this();
        }

        public ConstructorMarker(int index) {
            this();
        }
    }

    public DesktopRemoteArtifactMember(@NonNull String itemIdentity, @NonNull String artifactIdentity, @NonNull String resourceIdentity, @NonNull String displayName, @NonNull String name, @NonNull String mimeType) {
        ParamChecks.requireAllNonNull(itemIdentity, artifactIdentity, resourceIdentity, displayName, name);
        // Calling getClass() on a null reference throws NullPointerException, so this line is the
        // null check for mimeType, which is not passed to requireAllNonNull.
        mimeType.getClass();
        this.itemId = itemIdentity;
        this.artifactId = artifactIdentity;
        this.resourceIdentity = resourceIdentity;
        this.displayName = displayName;
        this.name = name;
        this.mimeType = mimeType;
    }

    // Each set bit in defaultMask keeps the original's value for the matching field.
    public static DesktopRemoteArtifactMember copyWithDefaults(DesktopRemoteArtifactMember original, String itemIdentity, String artifactIdentity, String resourceIdentity, String displayName, String name, String mimeType, int defaultMask, Object unused) {
        // For example, defaultMask 5 (bits 1 and 4) keeps itemId and resourceIdentity from
        // original and takes the other four fields from the arguments; 63 returns an equal copy.
        // The trailing Object is never read.
        return original.copy((defaultMask & 1) != 0 ? original.itemId : itemIdentity, (defaultMask & 2) != 0 ? original.artifactId : artifactIdentity, (defaultMask & 4) != 0 ? original.resourceIdentity : resourceIdentity, (defaultMask & 8) != 0 ? original.displayName : displayName, (defaultMask & 16) != 0 ? original.name : name, (defaultMask & 32) != 0 ? original.mimeType : mimeType);
    }

    @NonNull
    public final String getItemId() {
        return this.itemId;
    }

    @NonNull
    public final String getArtifactId() {
        return this.artifactId;
    }

    @NonNull
    public final String getResourceIdentity() {
        return this.resourceIdentity;
    }

    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DesktopRemoteArtifactMember)) {
            return false;
        }
        DesktopRemoteArtifactMember otherMember = (DesktopRemoteArtifactMember) other;
        // Fields are compared in declaration order with null-tolerant equality, and the first
        // mismatch returns false.
        if (!Intrinsics.areEqual(itemId, otherMember.itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(artifactId, otherMember.artifactId)) {
            return false;
        }
        if (!Intrinsics.areEqual(resourceIdentity, otherMember.resourceIdentity)) {
            return false;
        }
        if (!Intrinsics.areEqual(displayName, otherMember.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, otherMember.name)) {
            return false;
        }
        return Intrinsics.areEqual(mimeType, otherMember.mimeType);
    }

    @NonNull
    public final String getMimeType() {
        return this.mimeType;
    }

    @NonNull
    public final DesktopRemoteArtifactMember copy(@NonNull String itemId, @NonNull String artifactId, @NonNull String resourceIdentity, @NonNull String displayName, @NonNull String name, @NonNull String mimeType) {
        ParamChecks.requireAllNonNull(itemId, artifactId, resourceIdentity, displayName, name);
        // Same getClass() null check as in the constructor, done before the new instance is built.
        mimeType.getClass();
        return new DesktopRemoteArtifactMember(itemId, artifactId, resourceIdentity, displayName, name, mimeType);
    }

    @Override
    public int hashCode() {
        // itemId's hash is multiplied by 31 before it is combined with artifactId, and mimeType's
        // hash is added last without a further multiply, so changing any one field changes the
        // input to the final result.
        int result = itemId.hashCode();
        result = HashCombiner.combine(artifactId, result * 31, 31);
        result = HashCombiner.combine(resourceIdentity, result, 31);
        result = HashCombiner.combine(displayName, result, 31);
        result = HashCombiner.combine(name, result, 31);
        return result + mimeType.hashCode();
    }

    /**
     * component1 through component6 return itemId, artifactId, resourceIdentity, displayName, name
     * and mimeType, matching the constructor's parameter order even though they are declared out
     * of order here.
     */
    @NonNull
    public final String component2() {
        return this.artifactId;
    }

    @NonNull
    public final String component4() {
        return this.displayName;
    }

    @NonNull
    public final String component1() {
        return this.itemId;
    }

    @NonNull
    public final String component6() {
        return this.mimeType;
    }

    @NonNull
    public final String component5() {
        return this.name;
    }

    @NonNull
    public final String component3() {
        return this.resourceIdentity;
    }

    public final void setArtifactId(@NonNull String value) {
        // A null value throws here, so the field keeps its old value.
        value.getClass();
        this.artifactId = value;
    }

    public final void setDisplayName(@NonNull String value) {
        value.getClass();
        this.displayName = value;
    }

    public final void setItemId(@NonNull String value) {
        value.getClass();
        this.itemId = value;
    }

    public final void setMimeType(@NonNull String value) {
        value.getClass();
        this.mimeType = value;
    }

    public final void setName(@NonNull String value) {
        value.getClass();
        this.name = value;
    }

    public final void setResourceIdentity(@NonNull String value) {
        value.getClass();
        this.resourceIdentity = value;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DesktopRemoteArtifactMember(itemId=");
        sb.append(itemId);
        sb.append(", artifactId=");
        sb.append(artifactId);
        sb.append(", resourceIdentity=");
        sb.append(resourceIdentity);
        sb.append(", displayName=");
        sb.append(displayName);
        sb.append(", name=");
        sb.append(name);
        sb.append(", mimeType=");
        // The helper receives the builder, mimeType and the closing ')' and returns the finished
        // text, e.g. "DesktopRemoteArtifactMember(itemId=a, ..., mimeType=b)".
        return StringAppender.appendStringAndChar(sb, mimeType, ')');
    }
}
