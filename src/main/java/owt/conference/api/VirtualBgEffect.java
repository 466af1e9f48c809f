package owt.conference.api;

import android.graphics.Bitmap;

/**
 * Virtual background effect.
 */
public interface VirtualBgEffect extends VideoEffect {

    /**
     * Configuration for creating effect.
     * Support image segmentation, GPU acceleration, and backdrop blur.
     */
    class Configuration {
        /**
         * All three flags start false, so a fresh Configuration passed to createVirtualBgEffect
         * enables neither segmentation, GPU nor blur.
         */
        public boolean enableSegmentation;
        public boolean enableGpu;
        public boolean enableBlur;
        /** Aligns the segmentation blend to 16 pixels (the FIX_VB_BLEND_ALIGN16 gray switch). */
        public boolean fixBlendAlign16;
    }

    /**
     * Load a background image from local path.
     * @param url A local image path.
     * @param cb A callback to report loading result.
     */
    void loadBackground(String url, BackgroundCallback cb);

    /**
     * Set background image from bitmap.
     * @param image Target image.
     */
    void setBackgroundImage(Bitmap image);

    /**
     * Callback interface to report background image loading result.
     */
    interface BackgroundCallback {

        /**
         * Called when image is loaded.
         * @param url A local image path.
         */
        void onBackgroundLoaded(String url);

        /**
         * Called when error occurs during loading.
         */
        void onBackgroundError();
    }
}
