/*
 * Static helpers that turn a bitmap, a content URI or a byte array into an
 * android.graphics.drawable.Icon by calling the matching Icon factory method; every helper is
 * marked for API 26 and above.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import androidx.annotation.RequiresApi;

@SuppressLint("ClassVerificationFailure")
public final class BitmapIcons {

    @NonNull
    @RequiresApi(26)
    public static final Icon createAdaptiveIcon(@NonNull final Bitmap data) {
        return Icon.createWithAdaptiveBitmap(data);
    }

    @NonNull
    @RequiresApi(26)
    public static final Icon createBitmapIcon(@NonNull final Bitmap data) {
        return Icon.createWithBitmap(data);
    }

    @NonNull
    @RequiresApi(26)
    public static final Icon createUriIcon(@NonNull final Uri data) {
        return Icon.createWithContentUri(data);
    }

    @NonNull
    @RequiresApi(26)
    public static final Icon createDataIcon(@NonNull final byte[] data) {
        // The whole array is used, from offset 0 for data.length bytes, so callers must pass
        // exactly the encoded image and nothing around it.
        return Icon.createWithData(data, 0, data.length);
    }
}
