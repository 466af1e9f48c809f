/*
 * Maps each QWWorkspaceAvatarTheme value to a pair of colors for a workspace avatar, a background
 * color and a text color, each parsed from a hex string by Color.parseColor into an ARGB int. The
 * two lookups are separate switches over the same nine theme constants, and callers can share the
 * single INSTANCE.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Color;

import cn.dalrinia.mobile.android.base.designsystem.theme.QWWorkspaceAvatarTheme;

public final class AvatarColors {
    @NonNull
    public static final AvatarColors INSTANCE = new AvatarColors(0);

    public AvatarColors() {
    }

    /**
     * Parses the hex string again on every call rather than caching it; a theme outside the nine
     * listed cases falls through to Unreachable.fail().
     */
    public final int getBackgroundColor(@NonNull QWWorkspaceAvatarTheme theme) {
        switch (theme) {
            case PERSONAL: return Color.parseColor("#41D87E");
            case PRESET_01: return Color.parseColor("#A9D2F7");
            case PRESET_02: return Color.parseColor("#BBC5F2");
            case PRESET_03: return Color.parseColor("#D2B9EC");
            case PRESET_04: return Color.parseColor("#F1BDD6");
            case PRESET_05: return Color.parseColor("#F5B4A3");
            case PRESET_06: return Color.parseColor("#F6C58F");
            case PRESET_07: return Color.parseColor("#DDEB84");
            case PRESET_08: return Color.parseColor("#C9D3DA");
        }
        Unreachable.fail();
        return 0;
    }

    /**
     * For any theme, the text color returned here goes with the background color that
     * getBackgroundColor returns for the same theme.
     */
    public final int getTextColor(@NonNull QWWorkspaceAvatarTheme theme) {
        switch (theme) {
            case PERSONAL: return Color.parseColor("#0B3D22");
            case PRESET_01: return Color.parseColor("#17567F");
            case PRESET_02: return Color.parseColor("#39498D");
            case PRESET_03: return Color.parseColor("#5F3386");
            case PRESET_04: return Color.parseColor("#843553");
            case PRESET_05: return Color.parseColor("#813728");
            case PRESET_06: return Color.parseColor("#74470F");
            case PRESET_07: return Color.parseColor("#4B5710");
            case PRESET_08: return Color.parseColor("#435867");
        }
        Unreachable.fail();
        return 0;
    }

    public AvatarColors(int i) {
    }
}
