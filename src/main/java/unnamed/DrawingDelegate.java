package unnamed;

import android.annotation.NonNull;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

/**
 * A delegate class for drawing progress indicators with different spec configurations.
 *
 * @param <S> Specifies the indicator specs used to draw the progress indicators for a given style.
 */
public abstract class DrawingDelegate<S extends BaseProgressIndicatorAttrs> {
  public S spec;

  /**
   * Position is normalized to 0..1 in each axis.
   */
  public static class Particle {
    @FloatRange(from = 0f, to = 1f)
    public float x;

    @FloatRange(from = 0f, to = 1f)
    public float y;

    @Dimension
    public int alpha;

    @ColorInt
    public int color;

    public Particle() {}

    public Particle(int i) {}
  }

  /**
   * The spec is kept by reference, so later changes to it affect subsequent draws.
   */
  public DrawingDelegate(S spec) {
    this.spec = spec;
  }

  /** Validates the spec, then draws the track. */
  public void adjustCanvas(
      @NonNull Canvas canvas,
      @NonNull Rect bounds,
      @FloatRange(from = 0.0, to = 1.0) float trackThickness,
      boolean fillStart,
      boolean fillEnd) {
    // The spec is checked before any drawing, so an invalid track gap fails before the canvas is
    // touched.
    spec.validateIndicatorTrackGapSize();
    drawTrack(canvas, bounds, trackThickness, fillStart, fillEnd);
  }

  /**
   * Subclasses report the size they want, which the indicator uses for measuring.
   */
  public abstract int getPreferredWidth();

  public abstract int getPreferredHeight();

  /** Draws the track within the given bounds. */
  public abstract void drawTrack(
      @NonNull Canvas canvas,
      @NonNull Rect bounds,
      @FloatRange(from = -1.0, to = 1.0) float trackThickness,
      boolean fillStart,
      boolean fillEnd);

  /** Draws the active indicator using the provided {@link Paint}. */
  public abstract void drawIndicator(
      @NonNull Canvas canvas,
      @NonNull Paint paint,
      @ColorInt int color,
      @IntRange(from = 0, to = 255) int alpha);

  /** Draws a particle using the provided {@link Paint}. */
  public abstract void drawParticle(
      @NonNull Canvas canvas,
      @NonNull Paint paint,
      @NonNull Particle particle,
      @IntRange(from = 0, to = 255) int alpha);

  /** Draws a wave segment using the provided {@link Paint}. */
  public abstract void drawWave(
      @NonNull Canvas canvas,
      @NonNull Paint paint,
      @FloatRange(from = 0f, to = 1f) float start,
      @FloatRange(from = 0f, to = 1f) float end,
      @ColorInt int color,
      @IntRange(from = 0, to = 255) int alpha,
      @Dimension int startFraction);
}
