/*
 * Contract for getting and setting a button's tint color list and PorterDuff tint mode, either of
 * which may be null.
 */
package unnamed;

import android.annotation.Nullable;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundButtonTintHost {
    void setSupportButtonTintList(@Nullable ColorStateList tint);

    @Nullable
    ColorStateList getSupportButtonTintList();

    void setSupportButtonTintMode(@Nullable PorterDuff.Mode tintMode);

    @Nullable
    PorterDuff.Mode getSupportButtonTintMode();
}
