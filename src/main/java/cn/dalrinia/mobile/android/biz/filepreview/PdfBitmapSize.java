/*
 * Holds a bitmap's pixel width and height as a value type, with equality, hashing and copy
 * helpers, and works out how large a bitmap for a PDF page may be. The companion's fitBitmapSize
 * scales the page by one factor, capped by a 4096-pixel longest side and by a byte budget at four
 * bytes per pixel. It then trims one side if rounding and clamping still push the area over
 * budget. getByteSize applies the same four-bytes rule to an existing size.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ToStringHelper2;

public final class PdfBitmapSize {
    @NotNull
    public static final Companion companion = new Companion(0);
    public final int widthPx;
    public final int heightPx;
    
    public PdfBitmapSize(int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }
    
    /**
     * Bit 0 of mask keeps the current width and bit 1 keeps the current height; marker is ignored.
     * For example, mask 2 with widthPx 100 yields (100, size.heightPx).
     */
    public static PdfBitmapSize copy$default(PdfBitmapSize size, int widthPx, int heightPx, int mask, Object marker) {
        int width = (mask & 1) != 0 ? size.widthPx : widthPx;
        int height = (mask & 2) != 0 ? size.heightPx : heightPx;
        return new PdfBitmapSize(width, height);
    }
    
    public final int component1() {
        return this.widthPx;
    }
    
    public final int component2() {
        return this.heightPx;
    }
    
    @NotNull
    public final PdfBitmapSize copy(int widthPx, int heightPx) {
        return new PdfBitmapSize(widthPx, heightPx);
    }
    
    // ARGB_8888 uses four bytes per pixel
    public final long getByteSize() {
        // Casting the width to long first makes the whole product long, so large dimensions do not
        // wrap around in int arithmetic.
        return (long)this.widthPx * this.heightPx * 4L;
    }
    
    public final int getHeightPx() {
        return this.heightPx;
    }
    
    public final int getWidthPx() {
        return this.widthPx;
    }
    
    @NotNull
    @Override
    public String toString() {
        return ToStringHelper2.appendAndBuild(new StringBuilder("PdfBitmapSize(widthPx=").append(this.widthPx).append(", heightPx="), this.heightPx, ')');
    }
    
    @Override
    public int hashCode() {
        // Combines both fields with the usual 31 multiplier, so sizes that equals treats as equal
        // hash alike.
        int result = Integer.hashCode(this.widthPx);
        result = 31 * result + Integer.hashCode(this.heightPx);
        return result;
    }
    
    @Override
    public boolean equals(@Nullable
    Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PdfBitmapSize)) {
            return false;
        }
        PdfBitmapSize that = (PdfBitmapSize)other;
        if (this.widthPx != that.widthPx) {
            return false;
        }
        if (this.heightPx != that.heightPx) {
            return false;
        }
        return true;
    }
    
    public static final class Companion {
        
        public Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
        }
        
        public Companion(int unused) {
        }
        
        /**
         * Scales the page down so that neither side exceeds 4096 px and the
         * bitmap fits into the byte budget; returns null for invalid input.
         */
        @Nullable
        public final PdfBitmapSize fitBitmapSize(long widthPt, long heightPt, long byteBudget) {
            // A budget below four bytes cannot hold even one pixel, and a page with a zero or
            // negative side has no area.
            if (widthPt <= 0L || heightPt <= 0L || byteBudget < 4L) {
                return null;
            }
            // Scale that brings the longer side to 4096; a page of 8192 by 1000 gives 0.5.
            final double widthScale = 4096.0 / (double)Math.max(widthPt, heightPt);
            // Uniform factor whose square times the page area equals the allowed pixel count; 1000
            // by 1000 with a budget of 1,000,000 bytes allows 250,000 pixels, giving sqrt(0.25) =
            // 0.5 and 500 by 500.
            final double budgetScale = Math.sqrt((double)((byteBudget / 4L)) / ((double)widthPt * (double)heightPt));
            // Capping at 1.0 means the page is never enlarged, only kept or shrunk.
            final double scale = Math.min(1.0, Math.min(widthScale, budgetScale));
            // The cast truncates toward zero, so a very thin page can round a side to 0; the lower
            // bound lifts it back to 1.
            int width = RangesKt.coerceIn((int)((double)widthPt * scale), 1, 4096);
            int height = RangesKt.coerceIn((int)((double)heightPt * scale), 1, 4096);
            long pixelCount = (long)width * (long)height;
            final long allowedPixelCount = byteBudget / 4L;
            // Lifting a side to 1 can overshoot the budget: a page of 10000 by 1 with a budget of
            // 400 allows 100 pixels, scales by 0.1 to 1000 by 1, and this branch then cuts the
            // width to 100.
            if (pixelCount > allowedPixelCount) {
                if (width >= height) {
                    // Shrinks the longer or equal side to allowed pixels divided by the other
                    // side, keeping at least 1.
                    int fitted = (int)(allowedPixelCount / (long)height);
                    width = fitted >= 1 ? fitted : 1;
                } else {
                    int fitted = (int)(allowedPixelCount / (long)width);
                    height = fitted >= 1 ? fitted : 1;
                }
            }
            return new PdfBitmapSize(width, height);
        }
    }
}
