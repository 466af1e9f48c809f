/*
 * Describes an image by width, height, label, source and type. A decoded Bitmap may be attached
 * later through setBitmap, and it is the only mutable field. hasBitmapOrDataUri tells whether
 * pixels are at hand, either as that bitmap or as an inline base64 data URI. scaled derives a
 * resized copy.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.Bitmap;

import androidx.annotation.RestrictTo;

public class ImageAsset {
    @Nullable
    public Bitmap bitmap;
    public final int height;
    public final String label;
    public final String source;
    public final String type;
    public final int width;

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public ImageAsset(int width, int height, String label, String source, String type) {
        this.width = width;
        this.height = height;
        this.label = label;
        this.source = source;
        this.type = type;
    }

    @Nullable
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getType() {
        return this.type;
    }

    public String getSource() {
        return this.source;
    }

    public int getHeight() {
        return this.height;
    }

    public String getLabel() {
        return this.label;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean hasBitmapOrDataUri() {
        // A source counts only if it starts with "data:" and has "base64," after its first
        // character. "data:image/png;base64,AAAA" passes, while "data:text/plain,hi" fails.
        return this.bitmap != null || (this.source.startsWith("data:") && this.source.indexOf("base64,") > 0);
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Sizes are truncated toward zero: 101 × 0.5 gives 50. The copy gets a filtered resize of the
     * bitmap when one is attached, and otherwise has no bitmap.
     */
    public ImageAsset scaled(float scale) {
        int scaledWidth = (int) (this.width * scale);
        int scaledHeight = (int) (this.height * scale);
        ImageAsset imageAsset = new ImageAsset(scaledWidth, scaledHeight, this.label, this.source, this.type);
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            imageAsset.bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        }
        return imageAsset;
    }
}
