package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;

/**
 * Holder interface for retrieving a {@link Drawable}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface DrawableHolder {

    /**
     * Getter and setter pair for one Drawable; implementations decide how it is stored.
     */
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
