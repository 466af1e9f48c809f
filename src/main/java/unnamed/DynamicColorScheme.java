/*
 * Holds the inputs of a colour scheme: source colour, variant, dark flag, contrast level and
 * palettes, plus a fixed error palette. getRotatedHue is a static helper that shifts a source hue
 * by a rotation picked from hue ranges.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.Variant;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DynamicColorScheme {

    public final boolean isDark;
    public final double contrastLevel;
    public final GeoPoint primary;
    public final GeoPoint secondary;
    public final GeoPoint tertiary;
    public final GeoPoint neutral;
    public final GeoPoint neutralVariant;
    public final GeoPoint error;
    public final Variant variant;
    public final int sourceHue;
    public final HctColor sourceColor;

    /**
     * With one rotation it always applies. Otherwise rotations[i] applies when the hue lies
     * strictly between breakpoints i and i+1. For example, breakpoints {0, 60, 360} with rotations
     * {10, 20} take 30 to 40 and 100 to 120, while a hue of exactly 60 matches no range and comes
     * back unchanged.
     */
    public static double getRotatedHue(HctColor sourceColor, double[] hueBreakpoints, double[] rotations) {
        double sourceHue = sourceColor.hue;
        if (rotations.length == 1) {
            double rotation = rotations[0];
            return MathUtils2.normalizeDegrees(sourceHue + rotation);
        }
        for (int i = 0; i <= hueBreakpoints.length - 2; i++) {
            double breakpointA = hueBreakpoints[i];
            double breakpointB = hueBreakpoints[i + 1];
            if (!(breakpointA < sourceHue) || !(sourceHue < breakpointB)) {
            } else {
                double rotation2 = rotations[i];
                return MathUtils2.normalizeDegrees(sourceHue + rotation2);
            }
        }
        return sourceHue;
    }

    public DynamicColorScheme(HctColor sourceColor, Variant variant, boolean isDark, double contrastLevel, GeoPoint primary, GeoPoint secondary, GeoPoint tertiary, GeoPoint neutral, GeoPoint neutralVariant) {
        this.sourceColor = sourceColor;
        this.sourceHue = sourceColor.hueDegrees;
        this.variant = variant;
        this.isDark = isDark;
        this.contrastLevel = contrastLevel;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.neutral = neutral;
        this.neutralVariant = neutralVariant;
        // The error palette does not depend on any constructor argument.
        this.error = GeoPoint.fromCoordinates(25.0, 84.0);
    }
}
