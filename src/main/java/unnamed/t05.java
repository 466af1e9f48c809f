package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public interface t05 {
    int a = 0;
    int b = 1;
    int c = 2;
    int d = 3;
    int e = 0;

    void a(@NonNull4 Bitmap.Config config);

    void advance();

    @Deprecated
    int b();

    void c(@NonNull4 GifHeader gifHeader, @NonNull4 byte[] data);

    void clear();

    void d();

    int e();

    int f(@Nullable3 InputStream stream, int contentLength);

    int g();

    /**
     * Never null, by its annotation.
     */
    @NonNull4
    ByteBuffer getData();

    int getHeight();

    /**
     * May return null, so callers must check the frame before using it.
     */
    @Nullable3
    Bitmap getNextFrame();

    int getStatus();

    int getWidth();

    int h();

    int i(int i);

    int j();

    int k();

    void l(@NonNull4 GifHeader gifHeader, @NonNull4 ByteBuffer buffer);

    void m(@NonNull4 GifHeader gifHeader, @NonNull4 ByteBuffer buffer, int sampleSize);

    int n();

    /**
     * The array argument may be null, by its annotation.
     */
    int read(@Nullable3 byte[] data);

    interface a_2 {
        @NonNull4
        byte[] a(int size);

        @NonNull4
        Bitmap b(int width, int height, @NonNull4 Bitmap.Config config);

        void c(@NonNull4 Bitmap bitmap);

        @NonNull4
        int[] d(int size);

        void e(@NonNull4 byte[] bytes);

        void f(@NonNull4 int[] iArr);
    }

    /**
     * Kept only in source, so it is absent at runtime and cannot be read by reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceOnlyAnnotation {
    }
}
