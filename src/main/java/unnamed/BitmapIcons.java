package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import androidx.annotation.RequiresApi;

/**
 * Thin wrappers over the Icon factory methods, each marked for API 26.
 */
@SuppressLint("ClassVerificationFailure")
public final class BitmapIcons {

    @NotNull
    @RequiresApi(26)
    public static final Icon createAdaptiveIcon(@NotNull final Bitmap data) {
        return Icon.createWithAdaptiveBitmap(data);
    }

    @NotNull
    @RequiresApi(26)
    public static final Icon createBitmapIcon(@NotNull final Bitmap data) {
        return Icon.createWithBitmap(data);
    }

    @NotNull
    @RequiresApi(26)
    public static final Icon createUriIcon(@NotNull final Uri data) {
        return Icon.createWithContentUri(data);
    }

    @NotNull
    @RequiresApi(26)
    public static final Icon createDataIcon(@NotNull final byte[] data) {
        // Uses the whole array, from offset 0 to data.length.
        return Icon.createWithData(data, 0, data.length);
    }
}
