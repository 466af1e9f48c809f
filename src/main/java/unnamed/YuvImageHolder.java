/*
 * Snapshot that wraps one YuvImage and returns it from getImage.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.YuvImage;

public final class YuvImageHolder implements Snapshot {
    @NonNull
    public final YuvImage image;

    public YuvImageHolder(@NonNull YuvImage image) {
        // getClass throws NullPointerException on null, so a null image fails here.
        image.getClass();
        this.image = image;
    }

    @NonNull
    public final YuvImage getImage() {
        return image;
    }
}
