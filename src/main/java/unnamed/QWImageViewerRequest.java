/*
 * Value object holding what an image viewer opens with: the page list, the index shown first, and
 * an optional drawable to display meanwhile. It follows Kotlin data-class conventions: field-wise
 * equals and hashCode, a readable toString, copy, and default-argument helpers driven by a bit
 * mask. The getters without the Initial prefix are aliases of the same fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.drawable.Drawable;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QWImageViewerRequest {

    @NonNull
    public final List<PageEntry> pages;
    public final int initialIndex;

    @Nullable
    public final Drawable initialDrawable;

    public QWImageViewerRequest(@NonNull List<PageEntry> pages, int initialIndex, @Nullable Drawable initialDrawable) {
        this.pages = pages;
        this.initialIndex = initialIndex;
        this.initialDrawable = initialDrawable;
    }

    /**
     * Default-argument constructor. Mask bit 2 resets initialIndex to 0 and bit 4 resets
     * initialDrawable to null; pages is always used as passed. Example: mask 6 gives (pages, 0,
     * null) whatever index and drawable were supplied.
     */
    public QWImageViewerRequest(List pages, int initialIndex, Drawable initialDrawable, int mask, DefaultConstructorMarker marker) {
        this(pages, (mask & 2) != 0 ? 0 : initialIndex, (mask & 4) != 0 ? null : initialDrawable);
    }

    @NonNull
    public final List<PageEntry> getPages() {
        return this.pages;
    }

    public final int getInitialIndex() {
        return this.initialIndex;
    }

    @Nullable
    public final Drawable getInitialDrawable() {
        return this.initialDrawable;
    }

    /**
     * Alias of getInitialDrawable; getIndex and getItems below alias the other two fields the same
     * way.
     */
    @Nullable
    public final Drawable getDrawable() {
        return getInitialDrawable();
    }

    public final int getIndex() {
        return getInitialIndex();
    }

    @NonNull
    public final List<PageEntry> getItems() {
        return getPages();
    }

    /**
     * Each set mask bit keeps the existing field in place of the passed value: 1 for pages, 2 for
     * initialIndex, 4 for initialDrawable. Example: mask 5 keeps pages and the drawable and takes
     * only the new index.
     */
    public static QWImageViewerRequest copy$default(QWImageViewerRequest request, List pages, int initialIndex, Drawable initialDrawable, int mask, Object marker) {
        if ((mask & 1) != 0) {
            pages = request.pages;
        }

        if ((mask & 2) != 0) {
            initialIndex = request.initialIndex;
        }

        if ((mask & 4) != 0) {
            initialDrawable = request.initialDrawable;
        }

        return request.copy(pages, initialIndex, initialDrawable);
    }

    @NonNull
    public final QWImageViewerRequest copy(@NonNull List<PageEntry> pages, int initialIndex, @Nullable Drawable initialDrawable) {
        return new QWImageViewerRequest(pages, initialIndex, initialDrawable);
    }

    /**
     * Compares pages and initialDrawable with null-tolerant equality and initialIndex by value, in
     * that order, stopping at the first difference.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof QWImageViewerRequest)) {
            return false;
        } else {
            QWImageViewerRequest request = (QWImageViewerRequest)other;
            if (!Intrinsics.areEqual(this.pages, request.pages)) {
                return false;
            } else if (this.initialIndex != request.initialIndex) {
                return false;
            } else {
                return Intrinsics.areEqual(this.initialDrawable, request.initialDrawable);
            }
        }
    }

    @Override
    public int hashCode() {
        int pagesHash = this.pages.hashCode();
        // Combines the index with 31 times the pages hash through HashUtils6. It then adds the
        // drawable's hash, using 0 for a null drawable, so equal requests hash equally.
        int combined = HashUtils6.combineHashes(this.initialIndex, pagesHash * 31, 31);
        Drawable drawable = this.initialDrawable;
        int drawableHash;
        if (drawable == null) {
            drawableHash = 0;
        } else {
            drawableHash = drawable.hashCode();
        }

        return combined + drawableHash;
    }

    @Override
    @NonNull
    public String toString() {
        List pages = this.pages;
        int initialIndex = this.initialIndex;
        Drawable initialDrawable = this.initialDrawable;
        // Uses the list's and drawable's own toString, printing null for a missing drawable.
        return "QWImageViewerRequest(pages=" + pages + ", initialIndex=" + initialIndex + ", initialDrawable=" + initialDrawable + ")";
    }
}
