/*
 * Mutable value holder for a data-sharing preference and two flags, with field-wise equality,
 * hashing and a readable toString. copyDefault fills in any argument whose mask bit is set from
 * the source snapshot before delegating to copy, and component1 to component3 return the fields in
 * constructor order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DataSharingPreference;

public final class PrivacySettingsSnapshot {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public DataSharingPreference sharingPreference;
    public boolean isPersonal;
    public boolean isAdministrator;

    public PrivacySettingsSnapshot(@NonNull DataSharingPreference sharingPreference, boolean isPersonal, boolean isAdministrator) {
        this.sharingPreference = sharingPreference;
        this.isPersonal = isPersonal;
        this.isAdministrator = isAdministrator;
    }

    /**
     * Bit 1 takes the preference, bit 2 the personal flag and bit 4 the admin flag from snapshot,
     * overriding the passed value; the last argument is ignored. For mask 5 the result keeps
     * snapshot's preference and admin flag but uses isPersonalFlag as given.
     */
    public static PrivacySettingsSnapshot copyDefault(PrivacySettingsSnapshot snapshot, DataSharingPreference dataSharingPreference, boolean isPersonalFlag, boolean isAdminFlag, int mask, Object unused) {
        if ((mask & 1) != 0) {
            dataSharingPreference = snapshot.sharingPreference;
        }
        if ((mask & 2) != 0) {
            isPersonalFlag = snapshot.isPersonalFlag();
        }
        if ((mask & 4) != 0) {
            isAdminFlag = snapshot.isAdminFlag();
        }
        return snapshot.copy(dataSharingPreference, isPersonalFlag, isAdminFlag);
    }

    @NonNull
    public final DataSharingPreference component1() {
        return this.sharingPreference;
    }

    public final boolean component2() {
        return this.isPersonal;
    }

    public final boolean component3() {
        return this.isAdministrator;
    }

    @NonNull
    public final PrivacySettingsSnapshot copy(@NonNull DataSharingPreference sharingPreference, boolean isPersonalFlag, boolean isAdminFlag) {
        return new PrivacySettingsSnapshot(sharingPreference, isPersonalFlag, isAdminFlag);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrivacySettingsSnapshot)) {
            return false;
        }
        PrivacySettingsSnapshot other2 = (PrivacySettingsSnapshot) other;
        // The preference is compared by reference, so two snapshots are equal only if they hold
        // the same preference object and both flags match.
        if (this.sharingPreference != other2.sharingPreference) {
            return false;
        }
        if (this.isPersonal != other2.isPersonal) {
            return false;
        }
        return this.isAdministrator == other2.isAdministrator;
    }

    @NonNull
    public final DataSharingPreference getSharingPreference() {
        return this.sharingPreference;
    }

    public final boolean isAdminFlag() {
        return this.isAdministrator;
    }

    public final boolean isPersonalFlag() {
        return this.isPersonal;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination; since every field has a setter, changing one after
        // the object is stored in a hash-based collection changes its hash and it can no longer be
        // found there.
        int hashCode = this.sharingPreference.hashCode() * 31;
        return ((hashCode + Boolean.hashCode(this.isPersonal)) * 31) + Boolean.hashCode(this.isAdministrator);
    }

    public final void setAdministrator(boolean z) {
        this.isAdministrator = z;
    }

    public final void setSharingPreference(@NonNull DataSharingPreference dataSharingPreference) {
        this.sharingPreference = dataSharingPreference;
    }

    public final void setPersonal(boolean z) {
        this.isPersonal = z;
    }

    @Override
    @NonNull
    public String toString() {
        return "PrivacySettingsSnapshot(dataSharing=" + this.sharingPreference + ", isPersonal=" + this.isPersonal + ", isAdministrator=" + this.isAdministrator + ')';
    }

    /**
     * Carries no members; the three constructors differ only in the argument they ignore.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }
    }
}
