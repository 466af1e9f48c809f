package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

/**
 * Declares a GIF frame decoder: status codes, several ways to load data (a GifHeader with a byte
 * array or a ByteBuffer, an InputStream, or raw bytes), frame reading through getNextFrame and
 * advance, and frame-index reset. Bitmaps and buffers are supplied from outside through the nested
 * BitmapProvider.
 */
public interface GifDecoder {
    /**
     * Status values run from 0 to 3. A total iteration count of 0 means the animation repeats
     * forever.
     */
    int STATUS_OK = 0;
    int STATUS_FORMAT_ERROR = 1;
    int STATUS_OPEN_ERROR = 2;
    int STATUS_PARTIAL_DECODE = 3;
    int TOTAL_ITERATION_COUNT_FOREVER = 0;

    void setDefaultBitmapConfig(@NonNull Bitmap.Config config);

    void advance();

    @Deprecated
    int getLoopCount();

    void setData(@NonNull GifHeader gifHeader, @NonNull byte[] data);

    void clear();

    void resetFrameIndex();

    int e();

    int read(@Nullable InputStream stream, int contentLength);

    int g();

    @NonNull
    ByteBuffer getData();

    int getHeight();

    @Nullable
    Bitmap getNextFrame();

    int getStatus();

    int getWidth();

    int h();

    int getDelay(int n);

    int j();

    int k();

    void setData(@NonNull GifHeader gifHeader, @NonNull ByteBuffer buffer);

    /**
     * Adds a sampleSize argument to the ByteBuffer form of setData.
     */
    void setData(@NonNull GifHeader gifHeader, @NonNull ByteBuffer buffer, int sampleSize);

    int n();

    int read(@Nullable byte[] data);

    /**
     * Supplies the decoder's bitmaps and its byte and int arrays. Each obtain method has a
     * matching release overload for handing the object back.
     */
    interface BitmapProvider {
        @NonNull
        byte[] obtainByteArray(int size);

        @NonNull
        Bitmap obtain(int width, int height, @NonNull Bitmap.Config config);

        void release(@NonNull Bitmap bitmap);

        @NonNull
        int[] obtainIntArray(int size);

        void release(@NonNull byte[] bytes);

        void release(@NonNull int[] array);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SourceOnlyAnnotation {
    }
}
