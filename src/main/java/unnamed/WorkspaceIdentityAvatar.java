/*
 * Immutable pair of an initial string and a theme. Two avatars are equal when their initials match
 * by content and their themes are the same reference, and the hash covers the same two fields.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.session.WorkspaceIdentityAvatarTheme;

import java.util.Objects;

/** The placeholder avatar of a workspace identity: its initial and colour theme. */
public final class WorkspaceIdentityAvatar {
    @NonNull
    public final String initial;
    @NonNull
    public final WorkspaceIdentityAvatarTheme theme;

    public WorkspaceIdentityAvatar(@NonNull String initial, @NonNull WorkspaceIdentityAvatarTheme theme) {
        this.initial = initial;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkspaceIdentityAvatar)) {
            return false;
        }
        WorkspaceIdentityAvatar that = (WorkspaceIdentityAvatar) other;
        // Initial is dereferenced here, so it must be non-null as annotated. The theme is compared
        // with ==, by reference.
        return initial.equals(that.initial) && theme == that.theme;
    }

    @Override
    public int hashCode() {
        return Objects.hash(initial, theme);
    }
}
