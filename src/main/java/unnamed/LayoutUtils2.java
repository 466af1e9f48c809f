/*
 * Returns the layout direction for a locale, as TextUtils reports it for right-to-left or
 * left-to-right scripts.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;

import java.util.Locale;

public final class LayoutUtils2 {

    public static final int getLayoutDirection(@NonNull Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
