/*
 * Reads a dialog's four background insets from the given style, falling back to library default
 * dimensions. It then maps start and end to left and right for the current layout direction. A
 * second helper wraps a background drawable with such a Rect.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;
import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogInsets {

  /** Gets the background insets for dialogs, with start and end swapped in RTL layouts. */
  @NonNull
  public static Rect getBackgroundInsets(
      @NonNull Context context, @AttrRes int defStyleAttr, int defStyleRes) {
    // No attribute set is passed, so values come only from the given default style attribute and
    // resource.
    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context, null, R.styleable.MaterialAlertDialog, defStyleAttr, defStyleRes);
    // Each inset is the styled pixel size when the style sets it, otherwise the library's default
    // dimension.
    int start =
        a.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetStart,
            context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
    int top =
        a.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetTop,
            context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
    int end =
        a.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetEnd,
            context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
    int bottom =
        a.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetBottom,
            context
                .getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
    // Recycled only after all four reads; the TypedArray must not be touched afterwards.
    a.recycle();
    boolean isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    // In RTL, start becomes right and end becomes left. For example, start 24 and end 8 give left
    // 8 and right 24; in LTR they pass through unchanged.
    int temp = start;
    start = isRtl ? end : start;
    end = isRtl ? temp : end;
    return new Rect(start, top, end, bottom);
  }

  /** Wraps the background in an inset drawable using the given insets. */
  @NonNull
  public static InsetDrawable insetBackground(@Nullable Drawable background, @NonNull Rect insets) {
    // Rect left, top, right and bottom map directly to the InsetDrawable's insets; the background
    // is handed over as given, null included.
    return new InsetDrawable(background, insets.left, insets.top, insets.right, insets.bottom);
  }
}
