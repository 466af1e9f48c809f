/*
 * Mutable holder for a preview image's width, height and PNG bytes, with data-class-style
 * accessors, component getters, copy, toString, hashCode and equals. The png array is stored and
 * returned by reference: the constructor, setter, getter and copy all share the caller's array.
 * equals compares png with Objects.equals, which matches only the same array instance. hashCode
 * hashes the array contents instead.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Arrays;
import java.util.Objects;

public final class SvgPreviewBitmap {
    @NonNull
    public static final SvgPreviewBitmap.Companion Companion;
    public int width;
    public int height;
    @NonNull
    public byte[] png;

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    @NonNull
    public final byte[] getPng() {
        // Returns the internal array itself, so writes to it change this instance.
        return this.png;
    }

    public final void setPng(@NonNull byte[] png) {
        this.png = png;
    }

    public SvgPreviewBitmap(int width, int height, byte[] png) {
        super();
        this.width = width;
        this.height = height;
        this.png = png;
    }

    public final int component1() {
        return this.width;
    }

    public final int component2() {
        return this.height;
    }

    @NonNull
    public final byte[] component3() {
        return this.png;
    }

    @NonNull
    public final SvgPreviewBitmap copy(int width, int height, @NonNull byte[] png) {
        return new SvgPreviewBitmap(width, height, png);
    }

    /**
     * Each mask bit keeps one field from the source: 1 width, 2 height, 4 png. For example, mask 5
     * keeps width and png and takes the given height.
     */
    public static SvgPreviewBitmap copy$default(SvgPreviewBitmap bitmap, int width, int height, byte[] png, int mask, Object unused) {
        if ((mask & 1) != 0) {
            width = bitmap.width;
        }

        if ((mask & 2) != 0) {
            height = bitmap.height;
        }

        if ((mask & 4) != 0) {
            png = bitmap.png;
        }

        return bitmap.copy(width, height, png);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("SvgPreviewBitmap(width=").append(this.width).append(", height=").append(this.height).append(", png=");
        // Every byte is printed, so the string grows with the PNG size.
        String pngText = Arrays.toString(this.png);
        return builder.append(pngText).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Combines width, height and the array contents with the usual multiply-by-31 scheme.
        int result = Integer.hashCode(this.width);
        result = result * 31 + Integer.hashCode(this.height);
        return result * 31 + Arrays.hashCode(this.png);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof SvgPreviewBitmap)) {
            return false;
        } else {
            SvgPreviewBitmap other = (SvgPreviewBitmap)object;
            if (this.width != other.width) {
                return false;
            } else if (this.height != other.height) {
                return false;
            } else {
                // True only when both refer to the same array, or both are null; equal bytes in
                // different arrays do not match.
                return Objects.equals(this.png, other.png);
            }
        }
    }

    static {
        Companion = new SvgPreviewBitmap.Companion(0);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The int argument is ignored.
         */
        public Companion(int unused) {
        }
    }
}
