/*
 * Reports whether an image stream holds one of the accepted animated formats for a given Android
 * API level, reading its header with Glide's DefaultImageHeaderParser. GIF is always accepted,
 * animated WebP from API 28 and animated AVIF from API 31. Any other type, and anything thrown
 * while parsing, yields false.
 */
package unnamed;

import android.annotation.NonNull;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.InputStream;

import kotlin.Result;

public final class ImageSupportChecker {

    @NonNull
    public static final ImageSupportChecker INSTANCE = new ImageSupportChecker(0);

    public ImageSupportChecker() {
    }

    public final boolean isSupportedImage(@NonNull InputStream inputStream, int androidVersion) {
        Object result;
        try {
            ImageHeaderParser.ImageType type = new DefaultImageHeaderParser().getType(inputStream);
            boolean supported = true;
            // Animated formats need a minimum platform version to be accepted.
            switch(type) {
                case GIF:
                    break;
                case ANIMATED_WEBP:
                    // Example: ANIMATED_WEBP with androidVersion 27 falls through to supported =
                    // false, while 28 keeps it true.
                    if(androidVersion >= 28) {
                        break;
                    }
                    supported = false;
                    break;
                case ANIMATED_AVIF:
                    if(androidVersion >= 31) {
                        break;
                    }
                    supported = false;
                    break;
                // Every other type, static formats included, is rejected.
                default:
                    supported = false;
                    break;
            }
            result = Result.constructor_impl(supported);
        } catch(Throwable e) {
            result = o62.a(e);
        }

        Boolean fallback = Boolean.FALSE;
        // A failed Result, produced when the header read throws, becomes FALSE instead of
        // propagating.
        return (Boolean) (Result.isFailure_impl(result) ? fallback : result);
    }

    public ImageSupportChecker(int marker) {
    }
}
