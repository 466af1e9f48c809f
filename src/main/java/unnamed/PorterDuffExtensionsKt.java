/*
 * Static helpers that each construct a new platform PorterDuff color filter or transfer mode on
 * every call.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;

public final class PorterDuffExtensionsKt {
    @NonNull
    public static final PorterDuffColorFilter createColorFilter(@NonNull PorterDuff.Mode mode, int color) {
        // The arguments are swapped here because the platform constructor takes the color first
        // and the mode second.
        return new PorterDuffColorFilter(color, mode);
    }

    @NonNull
    public static final PorterDuffXfermode createXfermode(@NonNull PorterDuff.Mode mode) {
        return new PorterDuffXfermode(mode);
    }
}
