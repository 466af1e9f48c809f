package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Locale;

/** Whether a file name names a GIF (extension .gif, any case): PreviewRouter sends those images to the GIF player. */
public final class GifMatcher {
    @NonNull
    public static final GifMatcher INSTANCE = new GifMatcher();

    private GifMatcher() {
    }

    public boolean matches(@Nullable String name) {
        return name != null && name.trim().toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}
