package unnamed;

import android.Manifest;
import android.os.Build;

/**
 * The runtime permissions needed to read the user's images: from Android 13 on the media-images
 * permission, before it the external-storage read permission.
 */
public final class MediaPermissionUtils {

    private MediaPermissionUtils() {
    }

    public static String[] getReadImagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }
}
