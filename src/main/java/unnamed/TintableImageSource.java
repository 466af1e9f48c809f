/*
 * Getter and setter pairs for an image tint color state list and a Porter-Duff tint mode. Each
 * value is nullable on both read and write.
 */
package unnamed;

import android.annotation.Nullable;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface TintableImageSource {
    @Nullable
    public ColorStateList getSupportImageTintList();

    public void setSupportImageTintList(@Nullable ColorStateList tint);

    @Nullable
    public PorterDuff.Mode getSupportImageTintMode();

    public void setSupportImageTintMode(@Nullable PorterDuff.Mode tintMode);
}
