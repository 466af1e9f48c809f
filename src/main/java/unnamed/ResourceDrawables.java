package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

/** Loads a drawable resource, vector drawables included; null when it does not resolve. */
public final class ResourceDrawables {
    private ResourceDrawables() {
    }

    @Nullable
    public static Drawable load(@NonNull Context context, @DrawableRes int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
