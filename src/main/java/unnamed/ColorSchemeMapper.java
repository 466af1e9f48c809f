package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Each call reads b3() from the captured MaterialDynamicColors at the time of the call.
 */
public final class ColorSchemeMapper implements Function {
    public final MaterialDynamicColors colors;

    public ColorSchemeMapper(MaterialDynamicColors colors) {
        this.colors = colors;
    }

    // The argument is ignored; the color comes from the captured instance.
    @Override
    public final Object apply(Object scheme) {
        return this.colors.b3();
    }
}
