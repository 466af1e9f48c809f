package unnamed;

import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.Variant;

/**
 * Represents a Neutral color scheme, which is mostly grayscale but can have a very
 * low chroma version of the source color.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NeutralDynamicScheme extends DynamicScheme {
    public NeutralDynamicScheme(HctColor sourceColorHct, boolean isDark, double contrastLevel) {
        // Every palette keeps the source hue, and chroma stays between 2 and 16, so colors stay
        // near gray. The argument order must match the DynamicScheme constructor.
        super(
                sourceColorHct,
                Variant.NEUTRAL,
                isDark,
                contrastLevel,
                ColorPalette.fromHueAndChroma(sourceColorHct.hue, 12.0),
                ColorPalette.fromHueAndChroma(sourceColorHct.hue, 8.0),
                ColorPalette.fromHueAndChroma(sourceColorHct.hue, 16.0),
                ColorPalette.fromHueAndChroma(sourceColorHct.hue, 2.0),
                ColorPalette.fromHueAndChroma(sourceColorHct.hue, 2.0));
    }
}
