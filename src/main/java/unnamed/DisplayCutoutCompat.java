/*
 * Wraps a platform DisplayCutout so callers can use it on every API level. The constructors build
 * the platform object through nested ApiNNImpl classes chosen by Build.VERSION.SDK_INT, using the
 * richest constructor the device has. Below API 28 nothing is built, and the getters return 0, an
 * empty list or CompatInsets.NONE. Equality, hashing and toString all delegate to the wrapped
 * cutout.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import androidx.annotation.RequiresApi;

/**
 * Wraps {@link android.view.DisplayCutout} if available.
 */
public final class DisplayCutoutCompat {
    /**
     * The wrapped platform cutout; both convenience constructors leave it null below API 28.
     */
    public final DisplayCutout displayCutout;

    /**
     * Creates a DisplayCutoutCompat
     */
    public DisplayCutoutCompat(@Nullable Rect safeInsets,
                               @Nullable List<Rect> boundingRects) {
        // On API 28 and up the rect list is passed straight to the platform constructor; earlier
        // levels store null.
        this(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? Api28Impl.createDisplayCutout(safeInsets, boundingRects) : null);
    }

    /**
     * Creates a DisplayCutoutCompat
     */
    public DisplayCutoutCompat(@NonNull CompatInsets safeInsets,
                               @Nullable Rect boundingRectLeft, @Nullable Rect boundingRectTop,
                               @Nullable Rect boundingRectRight, @Nullable Rect boundingRectBottom,
                               @NonNull CompatInsets waterfallInsets) {
        this(create(safeInsets, boundingRectLeft, boundingRectTop, boundingRectRight,
                boundingRectBottom, waterfallInsets));
    }

    /**
     * Chooses by API level. Level 30 passes four side rects plus waterfall insets, 29 drops the
     * waterfall insets, 28 collapses the sides into one list, and lower levels return null.
     */
    public static DisplayCutout create(@NonNull CompatInsets safeInsets,
                                       @Nullable Rect boundingRectLeft, @Nullable Rect boundingRectTop,
                                       @Nullable Rect boundingRectRight, @Nullable Rect boundingRectBottom,
                                       @NonNull CompatInsets waterfallInsets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Api30Impl.createDisplayCutout(
                    safeInsets.toPlatformInsets(),
                    boundingRectLeft, boundingRectTop, boundingRectRight, boundingRectBottom,
                    waterfallInsets.toPlatformInsets());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Api29Impl.createDisplayCutout(
                    safeInsets.toPlatformInsets(),
                    boundingRectLeft, boundingRectTop, boundingRectRight, boundingRectBottom);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The API 28 constructor takes a Rect, so the CompatInsets sides are copied one by
            // one.
            Rect insets = new Rect(safeInsets.left, safeInsets.top, safeInsets.right,
                    safeInsets.bottom);
            // Null side rects are skipped and the rest are kept in left, top, right, bottom order;
            // for example, giving only top and bottom yields a two-element list.
            List<Rect> rects = new ArrayList<>();
            if (boundingRectLeft != null) {
                rects.add(boundingRectLeft);
            }
            if (boundingRectTop != null) {
                rects.add(boundingRectTop);
            }
            if (boundingRectRight != null) {
                rects.add(boundingRectRight);
            }
            if (boundingRectBottom != null) {
                rects.add(boundingRectBottom);
            }
            return Api28Impl.createDisplayCutout(insets, rects);
        } else {
            return null;
        }
    }

    /**
     * A null cutout yields null rather than a wrapper around null.
     */
    public static DisplayCutoutCompat wrap(DisplayCutout displayCutout) {
        return displayCutout == null ? null : new DisplayCutoutCompat(displayCutout);
    }

    public DisplayCutoutCompat(DisplayCutout cutout) {
        displayCutout = cutout;
    }

    /** @see DisplayCutout#getSafeInsetLeft() */
    public int getSafeInsetLeft() {
        // Each safe-inset getter returns 0 below API 28, as for a display without a cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Api28Impl.getSafeInsetLeft(displayCutout);
        } else {
            return 0;
        }
    }

    /** @see DisplayCutout#getSafeInsetTop() */
    public int getSafeInsetTop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Api28Impl.getSafeInsetTop(displayCutout);
        } else {
            return 0;
        }
    }

    /** @see DisplayCutout#getSafeInsetRight() */
    public int getSafeInsetRight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Api28Impl.getSafeInsetRight(displayCutout);
        } else {
            return 0;
        }
    }

    /** @see DisplayCutout#getSafeInsetBottom() */
    public int getSafeInsetBottom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Api28Impl.getSafeInsetBottom(displayCutout);
        } else {
            return 0;
        }
    }

    /** @see DisplayCutout#getWaterfallInsets() */
    @NonNull
    public CompatInsets getWaterfallInsets() {
        // Waterfall insets exist only from API 30, so lower levels always report
        // CompatInsets.NONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return CompatInsets.of(Api30Impl.getWaterfallInsets(displayCutout));
        } else {
            return CompatInsets.NONE;
        }
    }

    /** @see DisplayCutout#getBoundingRects() */
    @NonNull
    public List<Rect> getBoundingRects() {
        // Below API 28 the result is Collections.emptyList(), which is immutable, so callers must
        // not add to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Api28Impl.getBoundingRects(displayCutout);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Requires exactly the same class, which for this final class amounts to an instanceof
        // test.
        if (o == null || getClass() != o.getClass()) return false;

        DisplayCutoutCompat that = (DisplayCutoutCompat) o;

        // Two wrappers are equal when their cutouts are equal, including when both are null.
        return Objects.equals(displayCutout, that.displayCutout);
    }

    @Override
    public int hashCode() {
        // A null cutout hashes to 0, which matches equals treating two null cutouts as equal.
        return displayCutout == null ? 0 : displayCutout.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "DisplayCutoutCompat{" + displayCutout + "}";
    }

    /**
     * Returns the wrapped object itself, which may be null.
     */
    @RequiresApi(28)
    public DisplayCutout getDisplayCutout() {
        return displayCutout;
    }

    /**
     * Each ApiNNImpl class holds only calls to platform APIs of its level, and every caller checks
     * SDK_INT first, so older devices never load them. DoNotInline keeps those calls from being
     * inlined into the version-checked callers.
     */
    @RequiresApi(29)
    public static class Api29Impl {
        @DoNotInline
        public static DisplayCutout createDisplayCutout(Insets safeInsets,
                Rect boundingRectLeft, Rect boundingRectTop,
                Rect boundingRectRight,
                Rect boundingRectBottom) {
            return new DisplayCutout(safeInsets, boundingRectLeft, boundingRectTop, boundingRectRight,
                    boundingRectBottom);
        }
    }

    /**
     * Besides construction, supplies the inset and bounding-rect getters that exist from API 28.
     */
    @RequiresApi(28)
    public static class Api28Impl {
        @DoNotInline
        public static DisplayCutout createDisplayCutout(Rect safeInsets, List<Rect> boundingRects) {
            return new DisplayCutout(safeInsets, boundingRects);
        }

        @DoNotInline
        public static int getSafeInsetLeft(DisplayCutout cutout) {
            return cutout.getSafeInsetLeft();
        }

        @DoNotInline
        public static int getSafeInsetTop(DisplayCutout cutout) {
            return cutout.getSafeInsetTop();
        }

        @DoNotInline
        public static int getSafeInsetRight(DisplayCutout cutout) {
            return cutout.getSafeInsetRight();
        }

        @DoNotInline
        public static int getSafeInsetBottom(DisplayCutout cutout) {
            return cutout.getSafeInsetBottom();
        }

        @DoNotInline
        public static List<Rect> getBoundingRects(DisplayCutout cutout) {
            return cutout.getBoundingRects();
        }
    }

    /**
     * Adds the waterfall-inset constructor and getter, which exist only from API 30.
     */
    @RequiresApi(30)
    public static class Api30Impl {
        @DoNotInline
        public static DisplayCutout createDisplayCutout(Insets safeInsets,
                Rect boundingRectLeft, Rect boundingRectTop,
                Rect boundingRectRight,
                Rect boundingRectBottom, Insets waterfallInsets) {
            return new DisplayCutout(safeInsets, boundingRectLeft, boundingRectTop, boundingRectRight,
                    boundingRectBottom, waterfallInsets);
        }

        @DoNotInline
        public static Insets getWaterfallInsets(DisplayCutout cutout) {
            return cutout.getWaterfallInsets();
        }
    }
}
