/*
 * Immutable value for a workspace avatar: initial text, optional theme and opacity, with
 * data-class style copy, equality, hashing and string form. copyWithDefaults replaces a chosen
 * subset of the three fields by bit mask and takes the rest from the source, then goes through
 * copyWith, which always builds a new instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.designsystem.theme.QWWorkspaceAvatarTheme;

import kotlin.jvm.internal.Intrinsics;

public final class WorkspaceAvatarUi {

    @NonNull
    public final String initial;
    @Nullable
    public final QWWorkspaceAvatarTheme theme;
    public final float opacity;

    public WorkspaceAvatarUi(
            @NonNull String initialName,
            @Nullable QWWorkspaceAvatarTheme theme,
            float opacity
    ) {
        super();
        this.initial = initialName;
        this.theme = theme;
        this.opacity = opacity;
    }

    /**
     * Each set bit keeps the source's value for that argument: 1 initial, 2 theme, 4 opacity; e.g.
     * mask 5 keeps initial and opacity and takes only the new theme.
     */
    public static WorkspaceAvatarUi copyWithDefaults(
            WorkspaceAvatarUi source,
            String initial,
            QWWorkspaceAvatarTheme theme,
            float opacity,
            int mask,
            Object marker
    ) {
        if ((mask & 1) != 0) {
            initial = source.initial;
        }
        if ((mask & 2) != 0) {
            theme = source.theme;
        }
        if ((mask & 4) != 0) {
            opacity = source.opacity;
        }
        QWWorkspaceAvatarTheme currentTheme = theme;
        return source.copyWith(initial, currentTheme, opacity);
    }

    @NonNull
    public final String getInitialName() {
        return this.initial;
    }

    @Nullable
    public final QWWorkspaceAvatarTheme getThemeValue() {
        return this.theme;
    }

    public final float getOpacityValue() {
        return this.opacity;
    }

    @NonNull
    public final WorkspaceAvatarUi copyWith(
            @NonNull String initialName,
            @Nullable QWWorkspaceAvatarTheme theme,
            float opacity
    ) {
        return new WorkspaceAvatarUi(initialName, theme, opacity);
    }

    @NonNull
    public final String getInitial() {
        return this.initial;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    @Nullable
    public final QWWorkspaceAvatarTheme getTheme() {
        return this.theme;
    }

    /**
     * Fields are folded with multiplier 31 in declaration order and a null theme counts as 0;
     * Float.hashCode matches Float.compare, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        int result = this.initial.hashCode();
        result = result * 31 + (this.theme == null ? 0 : this.theme.hashCode());
        result = result * 31 + Float.hashCode(this.opacity);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkspaceAvatarUi)) {
            return false;
        }
        WorkspaceAvatarUi candidate = (WorkspaceAvatarUi) other;
        // Intrinsics.areEqual is an equals that tolerates null on either side.
        if (!Intrinsics.areEqual(this.initial, candidate.initial)) {
            return false;
        }
        // theme is compared by reference rather than with equals.
        if (this.theme != candidate.theme) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, so those
        // opacities compare unlike with ==.
        return Float.compare(this.opacity, candidate.opacity) == 0;
    }

    @NonNull
    @Override
    public String toString() {
        // The builder holds everything up to "opacity="; opacity and the closing parenthesis are
        // handed to StringAppender2.appendFloatChar, whose result is returned.
        return StringAppender2.appendFloatChar(
                new StringBuilder()
                        .append("WorkspaceAvatarUi(initial=")
                        .append(this.initial)
                        .append(", theme=")
                        .append(this.theme)
                        .append(", opacity="),
                this.opacity,
                ')'
        );
    }
}
