package unnamed;

import cn.dalrinia.mobile.android.base.designsystem.theme.QWWorkspaceAvatarTheme;

/**
 * The fill and initial colours of a workspace avatar (QWWorkspaceAvatarView) for each theme: a
 * neutral grey for the personal space and a light tint of its own hue for each preset, with a
 * dark shade of the same hue for the initial so it stays readable. GUESS: the palette itself (no
 * colour of these themes stands in the code or the resources).
 */
public final class WorkspaceAvatarColors {
    public static final WorkspaceAvatarColors INSTANCE = new WorkspaceAvatarColors();

    private static final int[] BACKGROUNDS = {
        0xFFE5E7EB, 0xFFDBEAFE, 0xFFDCFCE7, 0xFFFEF3C7, 0xFFFCE7F3,
        0xFFEDE9FE, 0xFFCFFAFE, 0xFFFFEDD5, 0xFFE0E7FF,
    };

    private static final int[] TEXTS = {
        0xFF374151, 0xFF1E40AF, 0xFF166534, 0xFF92400E, 0xFF9D174D,
        0xFF5B21B6, 0xFF155E75, 0xFF9A3412, 0xFF3730A3,
    };

    private WorkspaceAvatarColors() {
    }

    public int getBackgroundColor(QWWorkspaceAvatarTheme theme) {
        return BACKGROUNDS[theme.ordinal()];
    }

    public int getTextColor(QWWorkspaceAvatarTheme theme) {
        return TEXTS[theme.ordinal()];
    }
}
