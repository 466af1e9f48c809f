/*
 * Renders the host's output into an ImageReader and turns each frame into a Bitmap handed to a
 * callback. resetGL builds a fresh RGBA reader sized from width and height, wraps its surface as a
 * render output and points the host at it; each available image is copied into a new bitmap and
 * published on the same handler thread. setSize and resetWithTag post their work to that handler,
 * so a size change queued before a reset is applied first, while setSizeDirect and restart run on
 * the caller's thread. onStop detaches the host and releases the output and reader.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.function.Consumer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;

import com.taobao.taopai.opengl.RenderOutput;
import com.taobao.taopai.stage.AbstractExtension;
import com.taobao.taopai.stage.ExtensionHost;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.tixel.android.graphics.BitmapNative;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;

/**
 * an {@link com.taobao.taopai.stage.Extension} that delivers bitmap
 *
 */

public final class BitmapOutputExtension2 extends AbstractExtension {
    public static final String TAG = "BitmapOutputExtension";
    public final ExtensionHost host;
    public final CommandQueue rendererHolder;
    public RenderOutput renderOutput;
    public Consumer<Bitmap> bitmapCallback;
    public ImageReader imageReader;

    /**
     * When non-null, tracking begins in resetWithTag and endTracking is called in publishBitmap
     * for every delivered bitmap, since the tag is kept until the next reset.
     */
    public String tag = null;

    public int width;
    public int height;

    public BitmapOutputExtension2(ExtensionHost host) {
        this.host = host;
        this.rendererHolder = host.getGlContext();
    }

    @Nullable
    public static Image acquireImage(@NonNull ImageReader ImageReader) {
        try {
            return ImageReader.acquireNextImage();
        } catch (Throwable throwable) {
            Trackers.reportStack(0, throwable);
        }

        return null;
    }

    public final void restart() {
        resetGL();
    }

    /**
     * reset size immediately
     */
    public final void setSizeDirect(int w, int h) {
        applySize(w, h);
    }

    public void reset() {
        resetWithTag(null);
    }

    public void resetWithTag(String tag) {
        this.tag = tag;
        if (null != this.tag) {
            host.getTracker().beginTracking(this.tag);
        }

        rendererHolder.handler.post(this::resetGL);
    }

    public void setBitmapCallback(Consumer<Bitmap> listener) {
        this.bitmapCallback = listener;
    }

    public void setSize(int w, int h) {
        rendererHolder.handler.post(() -> applySize(w, h));
    }

    @SuppressLint("WrongConstant")
    public final void resetGL() {
        final Handler handler = rendererHolder.handler;

        // The old reader's listener is removed and the reader closed first, so frames from the
        // previous size stop arriving before the replacement is built.
        if (imageReader != null) {
            imageReader.setOnImageAvailableListener(null, handler);
            imageReader.close();
            imageReader = null;
        }

        // Up to two images can be held at once; each is closed right after its pixels are copied,
        // freeing a slot for the next frame.
        imageReader = ImageReader.newInstance(width, height,
                PixelFormat.RGBA_8888, 2);

        imageReader.setOnImageAvailableListener(imageReader -> {
            Image image = acquireImage(imageReader);
            if (image == null) {
                return;
            }

            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();

            Bitmap bitmap = Bitmap.createBitmap(
                    width, height, Bitmap.Config.ARGB_8888);
            // rowStride / pixelStride gives the row length in pixels, padding included; for
            // example 4352-byte rows with 4-byte pixels give 1088 for a 1080-wide image.
            BitmapNative.copyPixelsFromBuffer(bitmap,
                    buffer, width, height, rowStride / pixelStride);

            // The bitmap is delivered in a later handler message, after this image has already
            // been cleared and closed.
            handler.post(() -> publishBitmap(bitmap));

            buffer.clear();
            image.close();
        }, handler);

        GraphicsDevice graphicsDevice = this.rendererHolder.capabilities;
        RenderOutput surface = null;
        try {
            surface = graphicsDevice.createRenderOutput(
                    imageReader.getSurface());
        } catch (Exception e) {
            Log.debug(TAG, "surface maybe invalid", e);
            // On failure the new reader stays in place but the host keeps its previous render
            // output.
            return;
        }

        // The previous output is closed only after the host has been pointed at the new one.
        RenderOutput previous = this.renderOutput;
        this.renderOutput = surface;
        this.host.renderTo(surface, width, height);
        if (previous != null) {
            previous.close();
        }
    }

    public final void publishBitmap(Bitmap bitmap) {
        if (null != tag) {
            host.getTracker().endTracking(tag);
        }

        if (null != bitmapCallback) {
            bitmapCallback.accept(bitmap);
        }
    }

    public final void applySize(int w, int h) {
        width = w;
        height = h;
        host.resize(width, height);
    }

    @Override
    public void onStop() {
        // The host is given a null output before its current output is closed.
        host.renderTo(null, 0, 0);
        if (renderOutput != null) {
            renderOutput.close();
            renderOutput = null;
        }

        if (imageReader != null) {
            imageReader.setOnImageAvailableListener(null, rendererHolder.handler);
            imageReader.close();
            imageReader = null;
        }
    }
}
