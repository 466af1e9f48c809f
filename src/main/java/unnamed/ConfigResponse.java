/*
 * Holds a profile's content and an accepted schedule rerun as one value. The constructor sets both
 * final fields, the getters return them, and equals, hashCode and toString all work from the same
 * two fields. As a result, two responses built from matching parts compare and hash alike.
 */
package unnamed;

import com.alibaba.dalrinia.core.ProfileContent;

/**
 * A profile's content and the accepted rerun of its schedule, each optional.
 */
public final class ConfigResponse {

    public final ProfileContent profileContent;
    public final ScheduleRerunAccepted entry;

    public ConfigResponse(ProfileContent profileContent, ScheduleRerunAccepted entry) {
        this.profileContent = profileContent;
        this.entry = entry;
    }

    public ProfileContent getProfileContent() {
        return profileContent;
    }

    public ScheduleRerunAccepted getEntry() {
        return entry;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfigResponse)) {
            return false;
        }
        ConfigResponse that = (ConfigResponse) other;
        return Equality.areEqual(profileContent, that.profileContent)
                && Equality.areEqual(entry, that.entry);
    }

    @Override
    public int hashCode() {
        // Folds the fields in order, multiplying by 31 at each step, and a null field adds 0. With
        // both null the result is 0, and with only entry set it is just entry's hash.
        int result = 0;
        result = result * 31 + (profileContent == null ? 0 : profileContent.hashCode());
        result = result * 31 + (entry == null ? 0 : entry.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ConfigResponse(profileContent=" + profileContent + ", entry=" + entry + ")";
    }
}
