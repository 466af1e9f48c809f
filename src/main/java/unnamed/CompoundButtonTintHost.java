package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Tint list and mode for the button drawable; each may be null.
 */
public interface CompoundButtonTintHost {
    void setSupportButtonTintList(@Nullable3 ColorStateList tint);

    @Nullable3
    ColorStateList getSupportButtonTintList();

    void setSupportButtonTintMode(@Nullable3 PorterDuff.Mode tintMode);

    @Nullable3
    PorterDuff.Mode getSupportButtonTintMode();
}
