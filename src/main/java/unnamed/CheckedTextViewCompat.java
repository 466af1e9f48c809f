package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/** Helper for accessing newer features of {@link CheckedTextView}. */
public final class CheckedTextViewCompat {

  /**
   * Set the tint for the check mark indicator displayed when list items are configured for
   * multiple choice selection.
   *
   * @see CheckedTextView#setCheckMarkTintList(ColorStateList)
   */
  public static void setCheckMarkTintList(@NonNull CheckedTextView textView,
      @Nullable ColorStateList tint) {
    // Calls the platform method directly; it exists from API 21.
    textView.setCheckMarkTintList(tint);
  }

  /**
   * Return the current tint applied to the check mark indicator.
   *
   * @see CheckedTextView#getCheckMarkTintList()
   */
  @Nullable
  public static ColorStateList getCheckMarkTintList(@NonNull CheckedTextView textView) {
    // Calls the platform method directly; it exists from API 21.
    return textView.getCheckMarkTintList();
  }


  /**
   * Set the transformation mode for the check mark indicator tint.
   *
   * @see CheckedTextView#setCheckMarkTintMode(PorterDuff.Mode)
   */
  public static void setCheckMarkTintMode(@NonNull CheckedTextView textView,
      @Nullable PorterDuff.Mode tintMode) {
    // Calls the platform method directly; it exists from API 21.
    textView.setCheckMarkTintMode(tintMode);
  }

  /**
   * Return the current transformation mode applied to the check mark indicator tint.
   *
   * @see CheckedTextView#getCheckMarkTintMode()
   */
  @Nullable
  public static PorterDuff.Mode getCheckMarkTintMode(@NonNull CheckedTextView textView) {
    // Calls the platform method directly; it exists from API 21.
    return textView.getCheckMarkTintMode();
  }

  /**
   * Return the check mark drawable
   *
   * @see CheckedTextView#getCheckMarkDrawable()
   */
  @Nullable
  public static Drawable getCheckMarkDrawable(@NonNull CheckedTextView view) {
    return view.getCheckMarkDrawable();
  }

  /**
   * Same four calls as the outer class, grouped under an API 21 requirement.
   */
  @RequiresApi(21)
  public static class Api21Impl {
    @Nullable
    public static ColorStateList getCheckMarkTintList(@NonNull CheckedTextView textView) {
      return textView.getCheckMarkTintList();
    }

    @Nullable
    public static PorterDuff.Mode getCheckMarkTintMode(@NonNull CheckedTextView textView) {
      return textView.getCheckMarkTintMode();
    }

    public static void setCheckMarkTintList(@NonNull CheckedTextView textView,
        @Nullable ColorStateList tint) {
      textView.setCheckMarkTintList(tint);
    }

    public static void setCheckMarkTintMode(@NonNull CheckedTextView textView,
        @Nullable PorterDuff.Mode tintMode) {
      textView.setCheckMarkTintMode(tintMode);
    }
  }
}
