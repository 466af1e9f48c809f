package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.RestrictTo;

/**
 * Getter and setter pairs for the image tint list and tint mode. Both accept and may return null.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface TintableImageSource {
    @Nullable3
    public ColorStateList getSupportImageTintList();

    public void setSupportImageTintList(@Nullable3 ColorStateList tint);

    @Nullable3
    public PorterDuff.Mode getSupportImageTintMode();

    public void setSupportImageTintMode(@Nullable3 PorterDuff.Mode tintMode);
}
