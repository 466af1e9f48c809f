/*
 * Immutable value holding an avatar's initial, an optional theme and an opacity. It comes with
 * copy, a flag-driven copy$default, value equality, hashing and toString. Both the constructor and
 * copy reject a null initial, while theme may be null. The getX and getXValue accessors return the
 * same fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.designsystem.theme.QWWorkspaceAvatarTheme;
import kotlin.jvm.internal.Intrinsics;

public final class WorkspaceIdentityAvatarUi {

    @NonNull
    public final String initial;

    @Nullable
    public final QWWorkspaceAvatarTheme theme;

    public final float opacity;

    public WorkspaceIdentityAvatarUi(@NonNull String initial, @Nullable QWWorkspaceAvatarTheme theme, float opacity) {
        // getClass() throws NullPointerException for a null initial, before any field is set.
        initial.getClass();
        this.initial = initial;
        this.theme = theme;
        this.opacity = opacity;
    }

    // Bits 1, 2 and 4 of i take initial, theme and opacity from source instead of the arguments.
    public static WorkspaceIdentityAvatarUi copy$default(WorkspaceIdentityAvatarUi source, String s, QWWorkspaceAvatarTheme theme, float f, int i, Object o) {
        // Example: i = 5 sets bits 1 and 4, so initial and opacity come from source and only the
        // theme argument is used. With i = 0, all three arguments are used. The Object parameter
        // is not read.
        return source.copy((i & 1) != 0 ? source.initial : s, (i & 2) != 0 ? source.theme : theme, (i & 4) != 0 ? source.opacity : f);
    }

    @NonNull
    public final String getInitial() {
        return this.initial;
    }

    @Nullable
    public final QWWorkspaceAvatarTheme getTheme() {
        return this.theme;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    @NonNull
    public final WorkspaceIdentityAvatarUi copy(@NonNull String initial, @Nullable QWWorkspaceAvatarTheme theme, float opacity) {
        initial.getClass();
        return new WorkspaceIdentityAvatarUi(initial, theme, opacity);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkspaceIdentityAvatarUi)) {
            return false;
        }
        WorkspaceIdentityAvatarUi other = (WorkspaceIdentityAvatarUi) obj;
        // Intrinsics.areEqual compares with equals, which handles null on either side.
        if (!Intrinsics.areEqual(this.initial, other.initial)) {
            return false;
        }
        // The theme is compared by reference, not with equals.
        if (this.theme != other.theme) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f. This agrees with
        // Float.hashCode in hashCode, so equal objects hash equally.
        return Float.compare(this.opacity, other.opacity) == 0;
    }

    @NonNull
    public final String getInitialValue() {
        return this.initial;
    }

    public final float getOpacityValue() {
        return this.opacity;
    }

    @Nullable
    public final QWWorkspaceAvatarTheme getThemeValue() {
        return this.theme;
    }

    @Override
    public int hashCode() {
        // Computes (initial.hashCode() * 31 + themeHash) * 31 + Float.hashCode(opacity), where a
        // null theme contributes 0, so it never throws for a missing theme.
        int hash = this.initial.hashCode() * 31;
        QWWorkspaceAvatarTheme theme = this.theme;
        return ((hash + (theme == null ? 0 : theme.hashCode())) * 31) + Float.hashCode(this.opacity);
    }

    @Override
    @NonNull
    public String toString() {
        return StringAppender2.appendFloatChar(new StringBuilder("WorkspaceIdentityAvatarUi(initial=").append(this.initial).append(", theme=").append(this.theme).append(", opacity="), this.opacity, ')');
    }


}
