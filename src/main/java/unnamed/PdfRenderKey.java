/*
 * Immutable key made of a page index and a pixel width and height, with members in the style of a
 * Kotlin data class. equals compares all three ints, so two keys match only for the same page at
 * the same size, and hashCode agrees with that.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class PdfRenderKey {
    public final int pageIndex;
    public final int widthPx;
    public final int heightPx;

    public PdfRenderKey(int pageIndex, int widthPx, int heightPx) {
        this.pageIndex = pageIndex;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    public static PdfRenderKey copy$default(PdfRenderKey source, int pageIndex, int widthPx, int heightPx, int mask, Object marker) {
        // Bit 1 keeps pageIndex, bit 2 keeps widthPx and bit 4 keeps heightPx from source. For
        // example, mask 5 with widthPx 800 yields the source's page and height with a width of
        // 800.
        int newPageIndex = (mask & 1) != 0 ? source.pageIndex : pageIndex;
        int newWidthPx = (mask & 2) != 0 ? source.widthPx : widthPx;
        int newHeightPx = (mask & 4) != 0 ? source.heightPx : heightPx;
        // getClass() serves as the null check
        source.getClass();
        return new PdfRenderKey(newPageIndex, newWidthPx, newHeightPx);
    }

    public final int component1() {
        return this.pageIndex;
    }

    public final int component2() {
        return this.widthPx;
    }

    public final int component3() {
        return this.heightPx;
    }

    @NonNull
    public final PdfRenderKey copy(int pageIndex, int widthPx, int heightPx) {
        return new PdfRenderKey(pageIndex, widthPx, heightPx);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PdfRenderKey)) {
            return false;
        } else {
            PdfRenderKey that = (PdfRenderKey) other;
            if (this.pageIndex != that.pageIndex) {
                return false;
            } else if (this.widthPx != that.widthPx) {
                return false;
            } else {
                return this.heightPx == that.heightPx;
            }
        }
    }

    public final int getHeightPx() {
        return this.heightPx;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final int getWidthPx() {
        return this.widthPx;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so the hash starts at pageIndex times 31.
        // widthPx is folded in by HashCombiner.combine, and heightPx is added last.
        int result = Integer.hashCode(this.pageIndex) * 31;
        result = HashCombiner.combine(this.widthPx, result, 31);
        return Integer.hashCode(this.heightPx) + result;
    }

    @Override
    @NonNull
    public String toString() {
        return new StringBuilder("PdfRenderKey(pageIndex=").append(this.pageIndex).append(", widthPx=").append(this.widthPx).append(", heightPx=").append(this.heightPx).append(')').toString();
    }
}
