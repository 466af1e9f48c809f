package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * A document color: either a literal color or the name of a template parameter that supplies it.
 */
public final class ColorVariable {

    @Nullable
    public final String name;

    public final int color;

    private ColorVariable(@Nullable String name, int color) {
        this.name = name;
        this.color = color;
    }

    public static ColorVariable ofColor(int color) {
        return new ColorVariable(null, color);
    }

    public static ColorVariable ofName(@NonNull String name) {
        return new ColorVariable(name, 0);
    }
}
