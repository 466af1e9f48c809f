package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ColorUtils3 {

  /**
   * Static helpers only; instantiation always throws.
   */
  public ColorUtils3() {
    throw new UnsupportedOperationException();
  }

  /** Returns the color with its tone set to 70 when {@link #isWithinBounds} matches it, else the color itself. */
  public static HctColor adjustIfNeeded(HctColor hctColor) {
    return isWithinBounds(hctColor) ? HctColor.of(hctColor.hue, hctColor.chroma, 70.0) : hctColor;
  }

  public static boolean isWithinBounds(HctColor color) {
    // Values are rounded first. Hue 89.6 rounds to 90 and matches; chroma 16.4 rounds to 16 and
    // fails; tone 64.6 rounds to 65 and fails.
    boolean isHueWithinRange = Math.round(color.hue) >= 90.0 && Math.round(color.hue) <= 111.0;
    boolean isChromaWithinRange = Math.round(color.chroma) > 16.0;
    boolean isToneLowEnough = Math.round(color.tone) < 65.0;
    return isHueWithinRange && isChromaWithinRange && isToneLowEnough;
  }

}
