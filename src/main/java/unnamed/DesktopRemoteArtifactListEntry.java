/*
 * Mutable value record for one remote artifact entry, with Kotlin data-class behaviour: field-wise
 * equals and hashCode, a descriptive toString, and copy plus copy$default for making altered
 * copies. id and displayName are required and null-checked in the constructor, setters and copy,
 * while the other four fields may be null. Each field is exposed through two identical getters,
 * the plain one and an Alias one.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteArtifactGroup;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DesktopRemoteArtifactListEntry {

    @NonNull
    public static final Companion DEFAULT = new Companion(0);

    @NonNull
    public String id;

    @NonNull
    public String displayName;

    @Nullable
    public String mimeType;

    /**
     * Kept as a boxed Kotlin ULong, so a size above Long.MAX_VALUE stays an unsigned count rather
     * than becoming a negative long.
     */
    @Nullable
    public ULong sizeBytes;

    @Nullable
    public DesktopRemoteArtifactGroup group;

    @Nullable
    public DesktopRemoteArtifactAcquisition acquisition;

    public DesktopRemoteArtifactListEntry(@NonNull String id, @NonNull String displayName, @Nullable String mimeType, @Nullable ULong sizeBytes, @Nullable DesktopRemoteArtifactGroup group, @Nullable DesktopRemoteArtifactAcquisition acquisition) {
        // getClass() on a null reference throws NullPointerException, so a null id or displayName
        // fails here before any field is assigned.
        id.getClass();
        displayName.getClass();
        this.id = id;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.sizeBytes = sizeBytes;
        this.group = group;
        this.acquisition = acquisition;
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public final String getMimeType() {
        return this.mimeType;
    }

    @Nullable
    public final ULong getSizeBytes() {
        return this.sizeBytes;
    }

    @Nullable
    public final DesktopRemoteArtifactGroup getGroup() {
        return this.group;
    }

    @Nullable
    public final DesktopRemoteArtifactAcquisition getAcquisition() {
        return this.acquisition;
    }

    public final void setId(@NonNull String str) {
        // Same getClass() null check as in the constructor, so id can never be set to null after
        // construction.
        str.getClass();
        this.id = str;
    }

    public final void setDisplayName(@NonNull String str) {
        str.getClass();
        this.displayName = str;
    }

    public final void setMimeType(@Nullable String str) {
        this.mimeType = str;
    }

    public final void setSizeBytes(@Nullable ULong uLong) {
        this.sizeBytes = uLong;
    }

    public final void setGroup(@Nullable DesktopRemoteArtifactGroup desktopRemoteArtifactGroup) {
        this.group = desktopRemoteArtifactGroup;
    }

    public final void setAcquisition(@Nullable DesktopRemoteArtifactAcquisition desktopRemoteArtifactAcquisition) {
        this.acquisition = desktopRemoteArtifactAcquisition;
    }

    /**
     * Builds a fresh entry and leaves the receiver unchanged. The null checks run here and again
     * inside the constructor.
     */
    @NonNull
    public final DesktopRemoteArtifactListEntry copy(@NonNull String id, @NonNull String displayName, @Nullable String mimeType, @Nullable ULong sizeBytes, @Nullable DesktopRemoteArtifactGroup group, @Nullable DesktopRemoteArtifactAcquisition acquisition) {
        id.getClass();
        displayName.getClass();
        return new DesktopRemoteArtifactListEntry(id, displayName, mimeType, sizeBytes, group, acquisition);
    }

    /**
     * Each set bit in mask keeps the receiver's field in place of the argument: bit 1 for id, 2
     * for displayName, 4 for mimeType, 8 for sizeBytes, 16 for group and 32 for acquisition. For
     * example, mask 6 keeps displayName and mimeType and takes the other four from the arguments,
     * while mask 63 returns a field-for-field duplicate. marker is not read.
     */
    public static DesktopRemoteArtifactListEntry copy$default(DesktopRemoteArtifactListEntry entry, String id, String displayName, String mimeType, ULong sizeBytes, DesktopRemoteArtifactGroup group, DesktopRemoteArtifactAcquisition acquisition, int mask, Object marker) {
        return entry.copy((mask & 1) != 0 ? entry.id : id, (mask & 2) != 0 ? entry.displayName : displayName, (mask & 4) != 0 ? entry.mimeType : mimeType, (mask & 8) != 0 ? entry.sizeBytes : sizeBytes, (mask & 16) != 0 ? entry.group : group, (mask & 32) != 0 ? entry.acquisition : acquisition);
    }

    @Override
    @NonNull
    public String toString() {
        return "DesktopRemoteArtifactListEntry(id=" + this.id + ", displayName=" + this.displayName + ", mimeType=" + this.mimeType + ", sizeBytes=" + this.sizeBytes + ", group=" + this.group + ", acquisition=" + this.acquisition + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and each null field adds 0
        // before the next multiplication. Field order therefore matters, so swapping two values
        // usually changes the hash. The displayName step is delegated to HashCodes.accumulate with
        // the running value and 31.
        int iHashCode = this.id.hashCode() * 31;
        int iHashCode1 = HashCodes.accumulate(this.displayName, iHashCode, 31);
        String str = this.mimeType;
        int iHashCode2 = (iHashCode1 + (str == null ? 0 : str.hashCode())) * 31;
        ULong uLong = this.sizeBytes;
        int iHashCode3 = (iHashCode2 + (uLong == null ? 0 : uLong.hashCode())) * 31;
        DesktopRemoteArtifactGroup desktopRemoteArtifactGroup = this.group;
        int iHashCode4 = (iHashCode3 + (desktopRemoteArtifactGroup == null ? 0 : desktopRemoteArtifactGroup.hashCode())) * 31;
        DesktopRemoteArtifactAcquisition desktopRemoteArtifactAcquisition = this.acquisition;
        return iHashCode4 + (desktopRemoteArtifactAcquisition != null ? desktopRemoteArtifactAcquisition.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DesktopRemoteArtifactListEntry)) {
            return false;
        }
        DesktopRemoteArtifactListEntry desktopRemoteArtifactListEntry = (DesktopRemoteArtifactListEntry) other;
        // group is compared by reference with ==, while every other field goes through
        // ObjectEquality.areEqual. Since hashCode uses group.hashCode, entries that are equal here
        // always have the same group object and so share a hash.
        return ObjectEquality.areEqual(this.id, desktopRemoteArtifactListEntry.id) && ObjectEquality.areEqual(this.displayName, desktopRemoteArtifactListEntry.displayName) && ObjectEquality.areEqual(this.mimeType, desktopRemoteArtifactListEntry.mimeType) && ObjectEquality.areEqual(this.sizeBytes, desktopRemoteArtifactListEntry.sizeBytes) && this.group == desktopRemoteArtifactListEntry.group && ObjectEquality.areEqual(this.acquisition, desktopRemoteArtifactListEntry.acquisition);
    }
    /**
     * The Alias getters return the same fields, with the same nullness, as the plain getters.
     */
    @Nullable
    public final DesktopRemoteArtifactAcquisition getAcquisitionAlias() {
        return this.acquisition;
    }
    @NonNull
    public final String getDisplayNameAlias() {
        return this.displayName;
    }
    @Nullable
    public final DesktopRemoteArtifactGroup getGroupAlias() {
        return this.group;
    }
    @NonNull
    public final String getIdAlias() {
        return this.id;
    }
    @Nullable
    public final String getMimeTypeAlias() {
        return this.mimeType;
    }
    @Nullable
    public final ULong getSizeBytesAlias() {
        return this.sizeBytes;
    }

    /**
     * Overload taking a DefaultConstructorMarker, the parameter shape Kotlin uses for default
     * arguments. The marker is ignored, and all six values pass to the main constructor, including
     * its null checks.
     */
    public DesktopRemoteArtifactListEntry(String id, String displayName, String mimeType, ULong sizeBytes, DesktopRemoteArtifactGroup group, DesktopRemoteArtifactAcquisition acquisition, DefaultConstructorMarker marker) {
        this(id, displayName, mimeType, sizeBytes, group, acquisition);
    }

    /**
     * Companion holds no state, and all three of its constructors do nothing; DEFAULT is built
     * with the int one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
