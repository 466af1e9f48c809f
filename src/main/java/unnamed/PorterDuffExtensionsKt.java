package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;

public final class PorterDuffExtensionsKt {
    /**
     * Mode comes first here, while PorterDuffColorFilter takes color first.
     */
    @NonNull3
    public static final PorterDuffColorFilter createColorFilter(@NonNull3 PorterDuff.Mode mode, int color) {
        return new PorterDuffColorFilter(color, mode);
    }

    @NonNull3
    public static final PorterDuffXfermode createXfermode(@NonNull3 PorterDuff.Mode mode) {
        return new PorterDuffXfermode(mode);
    }
}
