package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Loads a drawable resource in the context's theme, vector drawables included. */
public final class ContextDrawables {

    private ContextDrawables() {
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }
}
