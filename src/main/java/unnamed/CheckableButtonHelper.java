/*
 * Static helpers for the checkable icon buttons of a text input layout. They tint the button's
 * drawable, map a scale-type index, and keep the click, focus and accessibility flags in line with
 * the listeners that are set. Tinting merges the layout's and the button's drawable states through
 * mergeDrawableState, so a stateful color resolves against both at once. Both listener setters end
 * in updateClickableState, which takes the long-click listener as an argument instead of reading
 * it from the button.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Dimension;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

public class CheckableButtonHelper {
  public static void applyTint(@NonNull TextInputLayout layout,
                        @NonNull CheckableImageButton checkableImageButton,
                        ColorStateList colorStateList,
                        PorterDuff.Mode mode) {
    // Mutating first keeps the tint from spreading to other drawables that share this one's
    // constant state.
    Drawable drawable = checkableImageButton.getDrawable();
    if (drawable != null) {
      drawable = drawable.mutate();
      // A stateful list is resolved now to the single color for the merged layout and button
      // state, then applied as a one-color list. A stateless list is applied unchanged, and a null
      // list clears the tint.
      if (colorStateList != null && colorStateList.isStateful()) {
        int mergedColor = colorStateList.getColorForState(mergeDrawableState(layout, checkableImageButton),
                colorStateList.getDefaultColor());
        ColorStateList mergedList = ColorStateList.valueOf(mergedColor);
        drawable.setTintList(mergedList);
      } else {
        drawable.setTintList(colorStateList);
      }
      if (mode != null) {
        drawable.setTintMode(mode);
      }
    }
    // The image is set again only when mutate returned a different instance. With no drawable both
    // sides are null, so nothing happens.
    if (checkableImageButton.getDrawable() != drawable) {
      checkableImageButton.setImageDrawable(drawable);
    }
  }

  /**
   * Indices 0 to 6 map in order. Any other value, including a negative one, falls through to
   * CENTER just like 4, so 9 gives CENTER.
   */
  public static ImageView.ScaleType scaleTypeFromIndex(int scaleTypeIndex) {
    switch (scaleTypeIndex) {
      case 0:
        return ImageView.ScaleType.FIT_XY;

      case 1:
        return ImageView.ScaleType.FIT_START;

      case 2:
        return ImageView.ScaleType.FIT_CENTER;

      case 3:
        return ImageView.ScaleType.FIT_END;

      default:
      case 4:
        return ImageView.ScaleType.CENTER;

      case 5:
        return ImageView.ScaleType.CENTER_CROP;

      case 6:
        return ImageView.ScaleType.CENTER_INSIDE;
    }
  }

  /**
   * The layout's states come first, then the button's. With lengths 3 and 2 the result has 5
   * entries, and the button's states sit at indices 3 and 4.
   */
  public static int[] mergeDrawableState(@NonNull TextInputLayout layout, @NonNull CheckableImageButton button) {
    int[] layoutState = layout.getDrawableState();
    int[] buttonState = button.getDrawableState();
    int layoutLength = layoutState.length;
    int[] mergedState = Arrays.copyOf(layoutState, layoutLength + buttonState.length);
    System.arraycopy(buttonState, 0, mergedState, layoutLength, buttonState.length);
    return mergedState;
  }

  /**
   * Unlike applyTint, this does nothing unless a drawable exists and the list is stateful. It
   * never sets a tint mode and never clears a tint.
   */
  public static void applyStatefulTint(@NonNull TextInputLayout layout,
                                @NonNull CheckableImageButton button,
                                ColorStateList colorStateList) {
    Drawable drawable = button.getDrawable();
    if (button.getDrawable() != null && colorStateList != null && colorStateList.isStateful()) {
      int mergedColor = colorStateList.getColorForState(mergeDrawableState(layout, button), colorStateList.getDefaultColor());
      Drawable mutatedDrawable = drawable.mutate();
      mutatedDrawable.setTintList(ColorStateList.valueOf(mergedColor));
      button.setImageDrawable(mutatedDrawable);
    }
  }

  public static void noop(@NonNull CheckableImageButton checkableButton) {
  }

  /**
   * The button is focusable and important for accessibility when either listener exists. It is
   * clickable and pressable only with a click listener, and long-clickable only when the
   * long-click argument is non-null, so callers must pass the listener that is actually set.
   */
  public static void updateClickableState(@NonNull CheckableImageButton button, @Nullable View.OnLongClickListener longClickListener) {
    boolean hasClickAction = ViewCompat.hasOnClickListeners(button);
    boolean hasLongClickAction = longClickListener != null;
    boolean isInteractive = hasClickAction || hasLongClickAction;
    button.setFocusable(isInteractive);
    button.setClickable(hasClickAction);
    button.setPressable(hasClickAction);
    button.setLongClickable(hasLongClickAction);
    button.setImportantForAccessibility(isInteractive ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
  }

  public static void setMinimumSize(@NonNull CheckableImageButton button, @Dimension int size) {
    button.setMinimumWidth(size);
    button.setMinimumHeight(size);
  }

  public static void setClickListeners(@NonNull CheckableImageButton button,
                                @Nullable View.OnClickListener clickListener,
                                @Nullable View.OnLongClickListener longClickListener) {
    // The listener is set before the update so that hasOnClickListeners sees the new value.
    button.setOnClickListener(clickListener);
    updateClickableState(button, longClickListener);
  }

  public static void setLongClickListener(@NonNull CheckableImageButton button, @Nullable View.OnLongClickListener longClickListener) {
    button.setOnLongClickListener(longClickListener);
    updateClickableState(button, longClickListener);
  }

  public static void setScaleType(@NonNull CheckableImageButton button, @NonNull ImageView.ScaleType scaleType) {
    button.setScaleType(scaleType);
  }
}
