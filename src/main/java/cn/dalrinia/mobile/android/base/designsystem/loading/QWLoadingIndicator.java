/*
 * An image view that draws a spinner or dots asset and turns it by rotating the canvas on each
 * frame. The constructor picks the asset, period and default tint from the Variant, then reads
 * size and tint from XML. setSize sets the sizePx that onMeasure reports. onDraw gets its angle
 * from the uptime clock and schedules the next frame while shouldAnimate holds. The attach, window
 * focus and visibility callbacks refresh animationsEnabled or invalidate, so a stopped animation
 * starts again once it can run.
 */
package cn.dalrinia.mobile.android.base.designsystem.loading;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;

import androidx.annotation.ColorInt;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;

public final class QWLoadingIndicator extends AppCompatImageView {
  /**
   * Length of one full 360-degree turn.
   */
  public static final long STANDARD_DURATION_MS = 900;
  public static final long DOTS_DURATION_MS = 2_000;
  /**
   * Marks that no secondary color is cached yet; masked night bits are never negative, so -1 never
   * matches.
   */
  public static final int NO_VALUE = -1;
  public Size size = Size.SMALL;
  public int sizePx;
  /**
   * Fixed by the variant at construction and used as the modulus in computeRotation.
   */
  public final long durationMs;
  @ColorInt public int secondaryColor;
  public int lastUiMode = NO_VALUE;
  public boolean animationsEnabled;

  public enum Variant {
    STANDARD,
    DOTS,
  }

  public enum Size {
    SMALL,
    PAGE,
  }

  public QWLoadingIndicator(Context context) {
    this(context, (AttributeSet) null);
  }

  public QWLoadingIndicator(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public QWLoadingIndicator(
      Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    // XML inflation always uses STANDARD; DOTS can only be chosen through the Variant constructor.
    this(context, attrs, defStyleAttr, Variant.STANDARD);
  }

  public QWLoadingIndicator(Context context, @NonNull Variant variant) {
    this(context, null, 0, variant);
  }

  private QWLoadingIndicator(
      Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr,
      @NonNull Variant variant) {
    super(context, attrs, defStyleAttr);
    durationMs =
        variant == Variant.DOTS ? DOTS_DURATION_MS : STANDARD_DURATION_MS;
    setScaleType(ScaleType.CENTER_INSIDE);
    setImageDrawable(
        QWSvgDrawable.create(
            context,
            variant == Variant.DOTS
                ? QWDesignAsset.QW_ICON_SIDEBAR_LOADING_DOTS
                : QWDesignAsset.QW_ICON_LOADING));

    TypedArray typedArray =
        context.obtainStyledAttributes(
            attrs, R.styleable.QWLoadingIndicator, defStyleAttr, 0);
    int sizeOrdinal =
        typedArray.getInt(R.styleable.QWLoadingIndicator_qwLoadingSize, 0);
    // qwLoadingSize 1 gives PAGE; any other value, including the absent default 0, gives SMALL.
    setSize(sizeOrdinal == 1 ? Size.PAGE : Size.SMALL);
    int defaultTint =
        context.getColor(
            variant == Variant.DOTS ? R.color.qw_text_secondary : R.color.qw_brand_40);
    // An explicit qwLoadingTint overrides the variant's default color.
    int tintColor =
        typedArray.getColor(R.styleable.QWLoadingIndicator_qwLoadingTint, defaultTint);
    typedArray.recycle();
    setTint(tintColor);
    // Cached so onDraw does not query the system setting on every frame.
    animationsEnabled = isAnimatorEnabled();
  }

  public void setSize(Size size) {
    if (size == null) {
      Preconditions2.fail("size must not be null");
      return;
    }
    this.size = size;
    sizePx =
        getResources()
            .getDimensionPixelSize(
                size == Size.PAGE ? R.dimen.qw_loading_page_size : R.dimen.qw_loading_small_size);
    setMinimumWidth(sizePx);
    setMinimumHeight(sizePx);
    requestLayout();
  }

  public Size getSize() {
    return size;
  }

  public void setTint(@ColorInt int tintColor) {
    setImageTintList(ColorStateList.valueOf(tintColor));
  }

  public void setSecondaryTint(boolean onInverseSurface) {
    // On an inverse surface the color comes from the opposite night mode, so it contrasts with the
    // surface.
    setTint(onInverseSurface ? resolveSecondaryColor() : getContext().getColor(R.color.qw_text_secondary));
  }

  /** Resolves the secondary text color for the opposite night mode, cached per current mode. */
  @ColorInt
  public final int resolveSecondaryColor() {
    int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    if (uiMode == lastUiMode) return secondaryColor;
    Configuration configuration = new Configuration(getResources().getConfiguration());
    // Other uiMode bits are kept; any mode other than NIGHT_YES, including undefined, flips to
    // NIGHT_YES.
    configuration.uiMode =
        (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
            | (uiMode == Configuration.UI_MODE_NIGHT_YES
                ? Configuration.UI_MODE_NIGHT_NO
                : Configuration.UI_MODE_NIGHT_YES);
    Context nightContext = getContext().createConfigurationContext(configuration);
    secondaryColor = nightContext.getColor(R.color.qw_text_secondary);
    lastUiMode = uiMode;
    return secondaryColor;
  }

  public final float computeRotation() {
    // The angle comes only from the clock, so no state is kept between frames; with 900 ms and
    // uptime 1,000,450, the remainder is 550, giving 550/900 × 360 = 220 degrees.
    long elapsed = SystemClock.uptimeMillis() % durationMs;
    return elapsed / (float) durationMs * 360f;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    animationsEnabled = isAnimatorEnabled();
    invalidate();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    // Re-read only when focus is gained, since the setting may have changed while the window was
    // in the background.
    if (hasWindowFocus) animationsEnabled = isAnimatorEnabled();
    super.onWindowFocusChanged(hasWindowFocus);
    invalidate();
  }

  public final boolean isAnimatorEnabled() {
    // 1f is used when the setting is missing; a scale of 0 turns animation off, and a
    // RuntimeException counts as enabled.
    try {
      return Settings.Global.getFloat(
              getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
          > 0f;
    } catch (RuntimeException ignored) {
      return true;
    }
  }

  public final boolean shouldAnimate() {
    // isShown also checks that every ancestor is visible.
    return isAttachedToWindow()
        && isShown()
        && getWindowVisibility() == VISIBLE
        && animationsEnabled;
  }

  @Override
  public void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    invalidate();
  }

  @Override
  public void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    invalidate();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(
        resolveSize(sizePx, widthMeasureSpec), resolveSize(sizePx, heightMeasureSpec));
  }

  @Override
  public void onDraw(Canvas canvas) {
    boolean animate = shouldAnimate();
    canvas.save();
    // save and restore keep the rotation to this view's drawing; the rotation pivots on the
    // center, and a stopped indicator is drawn at 0 degrees.
    canvas.rotate(animate ? computeRotation() : 0f, getWidth() / 2f, getHeight() / 2f);
    super.onDraw(canvas);
    canvas.restore();
    // The next frame is scheduled only while animating; once drawing stops, one of the callbacks
    // above must invalidate to start it again.
    if (animate) ViewCompat.postInvalidateOnAnimation(this);
  }
}
