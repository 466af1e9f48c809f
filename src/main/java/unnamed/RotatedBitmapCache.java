package unnamed;

import android.graphics.Bitmap;

import owt.conference.videoeffect.virtualbg.BitmapUtils;

/**
 * A lightweight bitmap cache that stores the rotated version of a same 
 * source bitmap. 
 */
public class RotatedBitmapCache {

    /**
     * Rotated bitmaps for various angles.
     */
    private Bitmap[] rotatedBitmaps = new Bitmap[4];
    
    private Bitmap sourceBitmap;
    
    private int width;
    
    private int height;

    private final boolean mirrored;

    /**
     * Instantiates a new rotated bitmap cache.
     *
     * @param mirrored the mirrored
     */
    public RotatedBitmapCache(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * Sizes the source bitmap to the container and rotates it; width and
     * height are swapped for 90 and 270 degrees.
     *
     * @param sourceBitmap the source bitmap
     * @param width        the width
     * @param height       the height
     * @param angle        the rotation angle in degrees
     * @return the bitmap
     */
    private Bitmap rotateInternal(Bitmap sourceBitmap, int width, int height, int angle) {
        
        Bitmap cropped;
        // For quarter turns the source is sized with the container's sides swapped, so it fills
        // the container after rotation. For example, a 1080x1920 container at 90 degrees is first
        // sized to 1920x1080.
        if (angle == 90 || angle == 270) {
            cropped = BitmapUtils.cropToAspectRatio(sourceBitmap, height, width, mirrored);
        } else {
            cropped = BitmapUtils.cropToAspectRatio(sourceBitmap, width, height, mirrored);
        }
        

        return BitmapUtils.rotateAndFlip(cropped, angle, false, false, false);
    }
    
    public static Bitmap rotate(Bitmap source, int degreesToRotate) {
        return BitmapUtils.rotateAndFlip(source, degreesToRotate, false, false, false);
    }

    /**
     * With flipY true the result matches the two-argument rotate. With false the angle is negated.
     */
    public static Bitmap rotate(Bitmap source, int degreesToRotate, boolean flipY) {
        if (flipY) {
            return BitmapUtils.rotateAndFlip(source, degreesToRotate, false, false, false);
        } else {
            return BitmapUtils.rotateAndFlip(source, -degreesToRotate, true, false, true);
        }
    }
    
    /**
     * Returns the source bitmap rotated by the given angle and sized to the
     * container, caching one bitmap per quarter turn.
     *
     * @param sourceBitmap     the source bitmap
     * @param degreesToRotate  the rotation angle in degrees
     * @param containerWidth   the container width
     * @param containerHeight  the container height
     */
    public Bitmap get(Bitmap sourceBitmap, int degreesToRotate, int containerWidth,
            int containerHeight) {
        // Clear cache if its a new source bitmap or maybe bitmap size changed
        if (this.sourceBitmap != sourceBitmap || this.width != containerWidth
                || this.height != containerHeight) {
            // Entries are keyed on the source's identity plus the container size, and any change
            // empties all four slots.
            this.clear();
            this.sourceBitmap = sourceBitmap;
            this.width = containerWidth;
            this.height = containerHeight;
        }
        
        // The angle must be non-negative, since -90 gives index -1 and throws. 0, 90, 180 and 270
        // map to slots 0 to 3, and 450 maps to slot 1. Angles that are not multiples of 90 share
        // the lower slot (135 maps to 1) and get whatever bitmap was cached there first.
        int bitmapIndex = degreesToRotate % 360 / 90;
        Bitmap bitmap = this.rotatedBitmaps[bitmapIndex];
        if (bitmap != null) {
            return bitmap;
        }
        
        bitmap = this.rotateInternal(sourceBitmap, containerWidth, containerHeight,
                degreesToRotate);
        this.rotatedBitmaps[bitmapIndex] = bitmap;
        return bitmap;
    }
    
    /**
     * Clears the internal bitmap cache.
     */
    public void clear() {
        // Only the slots are emptied. The source and size stay, so the next get with the same
        // arguments rebuilds each slot as needed.
        for (int i = 0; i < this.rotatedBitmaps.length; i++) {
            this.rotatedBitmaps[i] = null;
        }
    }
}
