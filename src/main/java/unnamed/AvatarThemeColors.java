/*
 * Maps each of four avatar themes to three colour ints, a background, a border and a solid colour,
 * parsed again from hex strings on every call.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Color;

import cn.dalrinia.mobile.android.base.designsystem.theme.QWUserAvatarTheme;

public final class AvatarThemeColors {
    /**
     * Shared instance, built through the int constructor; both constructors do nothing, so every
     * instance behaves the same.
     */
    @NonNull
    public static final AvatarThemeColors INSTANCE = new AvatarThemeColors(0);

    public AvatarThemeColors() { }

    public final int getBackgroundColor(@NonNull QWUserAvatarTheme theme) {
        switch (theme) {
            // Color.parseColor reads eight-digit strings as alpha followed by red, green and blue,
            // while the six-digit strings in getSolidColor come out fully opaque.
            case BLUE: return Color.parseColor("#143E63DD");
            case GREEN: return Color.parseColor("#1F56E891");
            case ORANGE: return Color.parseColor("#1FEF5F00");
            case MAGENTA: return Color.parseColor("#12B85CB8");
            default:
                // Any other value goes to Unreachable.fail(); 0 is returned only if that call
                // comes back.
                Unreachable.fail();
                return 0;
        }
    }

    public final int getBorderColor(@NonNull QWUserAvatarTheme theme) {
        switch (theme) {
            case BLUE: return Color.parseColor("#333E63DD");
            case GREEN: return Color.parseColor("#4056E891");
            case ORANGE: return Color.parseColor("#33EF5F00");
            case MAGENTA: return Color.parseColor("#33B85CB8");
            default:
                Unreachable.fail();
                return 0;
        }
    }

    public final int getSolidColor(@NonNull QWUserAvatarTheme theme) {
        switch (theme) {
            case BLUE: return Color.parseColor("#3E63DD");
            case GREEN: return Color.parseColor("#2CCC6C");
            case ORANGE: return Color.parseColor("#EF5F00");
            case MAGENTA: return Color.parseColor("#B85CB8");
            default:
                Unreachable.fail();
                return 0;
        }
    }

    public AvatarThemeColors(int ignored) { }
}
