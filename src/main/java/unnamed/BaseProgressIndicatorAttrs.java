/*
 * Reads a progress indicator's styled attributes once, in the constructor, into public fields:
 * track thickness, corner radius, gap size, show and hide animation modes, indicator colors and
 * track color. One TypedArray is read for all of them. Indicator colors are loaded before the
 * track color because the default track color comes from the first indicator color. The array is
 * recycled only after both color loads.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.Dimension;
import com.google.android.material.internal.ThemeEnforcement;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.R;
import androidx.annotation.AttrRes;
import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;

public abstract class BaseProgressIndicatorAttrs {

  public BaseProgressIndicatorAttrs(
      @NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
      @StyleRes int defStyleRes) {
    // Fallback thickness, in pixels, from the library dimension resource, used when the attribute
    // is unset.
    int defaultTrackThickness =
        context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);
    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context, attrs, R.styleable.BaseProgressIndicator, defStyleAttr, defStyleRes);
    trackThickness =
        ThemeAttributes.getDimensionPixelSize(
            context, a, R.styleable.BaseProgressIndicator_trackThickness, defaultTrackThickness);
 
    @SuppressWarnings("ResourceType")
    int defaultTrackCornerRadius =
        ThemeAttributes.getDimensionPixelSize(
            context, a, R.styleable.BaseProgressIndicator_trackCornerRadius, 0);
    // The radius is capped at half the thickness: a thickness of 4 with a requested radius of 10
    // gives 2. Integer division rounds an odd thickness of 5 down to a cap of 2.
    trackCornerRadius = Math.min(defaultTrackCornerRadius, trackThickness / 2);

    showAnimationBehavior =
        a.getInt(R.styleable.BaseProgressIndicator_showAnimationBehavior, 0);

    hideAnimationBehavior =
        a.getInt(R.styleable.BaseProgressIndicator_hideAnimationBehavior, 0);

    indicatorTrackGapSize =
        a.getDimensionPixelSize(R.styleable.BaseProgressIndicator_indicatorTrackGapSize, 0);

    loadIndicatorColors(context, a);
    loadTrackColor(context, a);
    a.recycle();
  }

   
  public boolean isShowAnimationEnabled() {
    // Any nonzero mode counts as enabled; zero, the default when the attribute is unset, disables
    // it.
    return showAnimationBehavior != 0;
  }

   
  public boolean isHideAnimationEnabled() {
    return hideAnimationBehavior != 0;
  }

   
  @CallSuper
  public void validateIndicatorTrackGapSize() {
    // Only negative gaps are reported; zero, the default, passes.
    if (indicatorTrackGapSize < 0) {
      ValidationErrors.report("indicatorTrackGapSize must be >= 0.");
    }
  }

  public final void loadIndicatorColors(@NonNull Context context, @NonNull TypedArray a) {
    // Three cases: with no attribute, the colors are the single theme primary color. An inline
    // color value gives that single color. A resource reference is read as an int array of colors.
    if (!a.hasValue(R.styleable.BaseProgressIndicator_indicatorColor)) {
      indicatorColors =
          new int[] {
            ThemeColors.getColorOrDefault(
                context, R.attr.colorPrimary, -1)
          };
    } else if (a.peekValue(R.styleable.BaseProgressIndicator_indicatorColor).type != TypedValue.TYPE_REFERENCE) {
      indicatorColors =
          new int[] {a.getColor(R.styleable.BaseProgressIndicator_indicatorColor, -1)};
    } else {
      indicatorColors =
          context.getResources().getIntArray(a.getResourceId(R.styleable.BaseProgressIndicator_indicatorColor, -1));

      // An empty array is reported because loadTrackColor reads its first element.
      if (indicatorColors.length == 0) {
        ValidationErrors.report(
            "indicatorColors cannot be empty when indicatorColor is not used.");
      }
    }
  }

  public final void loadTrackColor(@NonNull Context context, @NonNull TypedArray a) {
    if (a.hasValue(R.styleable.BaseProgressIndicator_trackColor)) {
      trackColor = a.getColor(R.styleable.BaseProgressIndicator_trackColor, -1);
    } else {
      // Without an explicit track color, the first indicator color is faded by the theme's
      // disabledAlpha, read with a 0.2 fallback: 0.2 gives an alpha of (int) 51.0 = 51.
      trackColor = indicatorColors[0];
      TypedArray ta =
          context
              .getTheme()
              .obtainStyledAttributes(new int[] {android.R.attr.disabledAlpha});
      float disabledAlpha = ta.getFloat(0, 0.2f);
      ta.recycle();
      trackColor = ThemeColors.withAlpha(trackColor, (int) (255 * disabledAlpha));
    }
  }

  @Dimension public int trackThickness;
  @Dimension public int trackCornerRadius;
  @Dimension public int indicatorTrackGapSize;

  public int showAnimationBehavior;
  public int hideAnimationBehavior;

  @NonNull public int[] indicatorColors = new int[0];
  @ColorInt public int trackColor;
}
