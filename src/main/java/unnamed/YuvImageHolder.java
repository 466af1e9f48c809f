package unnamed;

import android.graphics.YuvImage;

public final class YuvImageHolder implements Snapshot {
    @NonNull3
    public final YuvImage image;

    public YuvImageHolder(@NonNull3 YuvImage image) {
        // getClass() throws NullPointerException, rejecting a null image at construction.
        image.getClass();
        this.image = image;
    }

    @NonNull3
    public final YuvImage getImage() {
        return image;
    }
}
