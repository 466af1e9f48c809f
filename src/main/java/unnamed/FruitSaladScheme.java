/*
 * Sets up the fruit-salad dynamic color scheme by passing the source color, dark flag and contrast
 * level to DynamicColorScheme along with five GeoPoint values built from a hue and a fixed second
 * number.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.Variant;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FruitSaladScheme extends DynamicColorScheme {
  public FruitSaladScheme(HctColor sourceColor, boolean isDark, double contrastLevel) {
    // The first two points use the source hue minus 50, passed through
    // MathUtils2.normalizeDegrees; the other three use the source hue unchanged.
    super(
        sourceColor,
        Variant.FRUIT_SALAD,
        isDark,
        contrastLevel,
        GeoPoint.fromCoordinates(
            MathUtils2.normalizeDegrees(sourceColor.hue - 50), 48.0),
        GeoPoint.fromCoordinates(
            MathUtils2.normalizeDegrees(sourceColor.hue - 50), 36.0),
        GeoPoint.fromCoordinates(sourceColor.hue, 36.0),
        GeoPoint.fromCoordinates(sourceColor.hue, 10.0),
        GeoPoint.fromCoordinates(sourceColor.hue, 16.0));
  }
}
