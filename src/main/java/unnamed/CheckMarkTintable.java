package unnamed;

import android.annotation.Nullable;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.RestrictTo;

/**
 * A component with a check mark whose tint color state list and tint mode can be customized.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface CheckMarkTintable {
    /**
     * Get the current CheckMark tint color state list.
     *
     * @return the CheckMark tint color state list
     * @see #setSupportCheckMarkTintList(ColorStateList)
     */
    @Nullable
    ColorStateList getSupportCheckMarkTintList();

    /**
     * Set the CheckMark tint color state list.
     *
     * @param tint the CheckMark tint color state list
     * @see #getSupportCheckMarkTintList()
     */
    void setSupportCheckMarkTintList(@Nullable ColorStateList tint);

    /**
     * Get the current CheckMark tint mode.
     *
     * @return the current tint mode
     */
    @Nullable
    PorterDuff.Mode getSupportCheckMarkTintMode();

    /**
     * Set the CheckMark tint mode.
     *
     * @param tintMode the CheckMark tint mode
     * @see #getSupportCheckMarkTintMode()
     */
    void setSupportCheckMarkTintMode(@Nullable PorterDuff.Mode tintMode);
}
