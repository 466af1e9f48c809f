/*
 * Mutable holder for one entry with a user id, a display name, an optional avatar, and selected,
 * owner and toggle flags. Equality, hashing and toString cover all six fields. copy builds a new
 * instance, and copyDefault also builds one, choosing per field between another instance's value
 * and a supplied value by bit mask. The setters change fields that equals and hashCode read, so an
 * instance must not be mutated while it is in a hash set or used as a map key.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WebsitePublicationMember {

    @NonNull
    public String userId;
    @NonNull
    public String name;
    @Nullable
    public String avatar;
    /**
     * The three flags are independent, and nothing here enforces any relation between them.
     */
    public boolean selected;
    public boolean owner;
    public boolean canToggle;

    public WebsitePublicationMember(
            @NonNull String userId,
            @NonNull String name,
            @Nullable String avatar,
            boolean selected,
            boolean owner,
            boolean canToggle
    ) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.selected = selected;
        this.owner = owner;
        this.canToggle = canToggle;
    }

    @NonNull
    public final String getUserId() {
        return userId;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    @Nullable
    public final String getAvatar() {
        return avatar;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final boolean isOwner() {
        return owner;
    }

    public final boolean isCanToggle() {
        return canToggle;
    }

    /**
     * The new instance takes exactly the given arguments; nothing is read from this object.
     */
    @NonNull
    public final WebsitePublicationMember copy(
            @NonNull String userId,
            @NonNull String name,
            @Nullable String avatar,
            boolean selected,
            boolean owner,
            boolean canToggle
    ) {
        return new WebsitePublicationMember(
                userId,
                name,
                avatar,
                selected,
                owner,
                canToggle
        );
    }

    public static WebsitePublicationMember copyDefault(
            WebsitePublicationMember other,
            String userId,
            String name,
            String avatar,
            boolean selected,
            boolean owner,
            boolean canToggle,
            int mask,
            Object ignored
    ) {
        // Mask bits 1 to 32 follow field order, and each set bit keeps other's value instead of
        // the argument. For example, mask 5 keeps userId and avatar and takes name and all three
        // flags from the arguments.
        return other.copy(
                (mask & 1) != 0 ? other.userId : userId,
                (mask & 2) != 0 ? other.name : name,
                (mask & 4) != 0 ? other.avatar : avatar,
                (mask & 8) != 0 ? other.selected : selected,
                (mask & 16) != 0 ? other.owner : owner,
                (mask & 32) != 0 ? other.canToggle : canToggle
        );
    }

    @NonNull
    @Override
    public String toString() {
        return "WebsitePublicationMember(" +
                "userId=" + userId +
                ", name=" + name +
                ", avatar=" + avatar +
                ", selected=" + selected +
                ", owner=" + owner +
                ", canToggle=" + canToggle +
                ')';
    }

    @Override
    public int hashCode() {
        // userId and name are dereferenced directly, so they must be non-null here; a null avatar
        // contributes 0. Each later field is folded in with a multiplier of 31.
        int result = userId.hashCode();
        result = result * 31 + name.hashCode();
        result = result * 31 + (avatar == null ? 0 : avatar.hashCode());
        result = result * 31 + Boolean.hashCode(selected);
        result = result * 31 + Boolean.hashCode(owner);
        result = result * 31 + Boolean.hashCode(canToggle);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof WebsitePublicationMember)) {
            return false;
        }

        WebsitePublicationMember value = (WebsitePublicationMember) obj;

        // Compares the same six fields that hashCode uses, which keeps equal objects hashing
        // alike.
        if (!Equality.areEqual(userId, value.userId)) return false;
        if (!Equality.areEqual(name, value.name)) return false;
        if (!Equality.areEqual(avatar, value.avatar)) return false;
        if (!(selected == value.selected)) return false;
        if (!(owner == value.owner)) return false;
        return canToggle == value.canToggle;
    }

    /**
     * The setters do no checks; passing null to setUserId or setName makes a later hashCode call
     * throw.
     */
    public final void setUserId(@NonNull String value) {
        this.userId = value;
    }

    public final void setName(@NonNull String value) {
        this.name = value;
    }

    public final void setAvatar(@Nullable String value) {
        this.avatar = value;
    }

    public final void setSelected(boolean value) {
        this.selected = value;
    }

    public final void setOwner(boolean value) {
        this.owner = value;
    }

    public final void setCanToggle(boolean value) {
        this.canToggle = value;
    }

    /**
     * getUserIdValue through isCanToggleFlag return the same fields as the earlier getters.
     */
    @NonNull
    public final String getUserIdValue() {
        return userId;
    }

    @NonNull
    public final String getDisplayName() {
        return name;
    }

    @Nullable
    public final String getAvatarUrl() {
        return avatar;
    }

    public final boolean isSelectedFlag() {
        return selected;
    }

    public final boolean isOwnerFlag() {
        return owner;
    }

    public final boolean isCanToggleFlag() {
        return canToggle;
    }

    /**
     * EMPTY_INSTANCE holds a Companion, not a WebsitePublicationMember; Companion has no fields or
     * methods, and all three of its constructors ignore their arguments.
     */
    @NonNull
    public static final Companion EMPTY_INSTANCE = new Companion(0);

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
