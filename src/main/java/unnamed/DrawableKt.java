/*
 * Converts a Drawable to a Bitmap and sets a Drawable's bounds, with companion methods that fill
 * in defaults for omitted arguments. A BitmapDrawable whose bitmap already fits is returned or
 * scaled without redrawing. Any other drawable is rendered into a fresh bitmap. Each $default
 * variant reads a bit mask to decide which arguments take the drawable's own values, then calls
 * the full method.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.Dimension;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nDrawable.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Drawable.kt\nandroidx/core/graphics/drawable/DrawableKt\n+ 2 Rect.kt\nandroidx/core/graphics/RectKt\n*L\n1#1,118:1\n38#2:119\n49#2:120\n60#2:121\n71#2:122\n*S KotlinDebug\n*F\n+ 1 Drawable.kt\nandroidx/core/graphics/drawable/DrawableKt\n*L\n66#1:119\n66#1:120\n66#1:121\n66#1:122\n*E\n")
public final class DrawableKt {
    @NonNull
    public static final Bitmap toBitmap(@NonNull Drawable $this$toBitmap, @Dimension int width, @Dimension int height, @Nullable Bitmap.Config config) {
        // Fast path: a BitmapDrawable can hand back its bitmap directly, but only when the config
        // is unset or already matches. A BitmapDrawable whose bitmap has a different config falls
        // through to redrawing below.
        if ($this$toBitmap instanceof BitmapDrawable) {
            if (((BitmapDrawable) $this$toBitmap).getBitmap() == null) {
                // A BitmapDrawable without a bitmap is reported, and null is returned instead of
                // drawing.
                ErrorReporter.report("bitmap is null");
                return null;
            }
            if (config == null || ((BitmapDrawable) $this$toBitmap).getBitmap().getConfig() == config) {
                // Exact size match returns the drawable's own bitmap instance, not a copy, so
                // callers share it with the drawable.
                if (width == ((BitmapDrawable) $this$toBitmap).getBitmap().getWidth() && height == ((BitmapDrawable) $this$toBitmap).getBitmap().getHeight()) {
                    return ((BitmapDrawable) $this$toBitmap).getBitmap();
                }
                // Sizes differ, for example a 200x200 bitmap requested at 100x100, so a filtered
                // scaled copy is made.
                return Bitmap.createScaledBitmap(((BitmapDrawable) $this$toBitmap).getBitmap(), width, height, true);
            }
        }
        Drawable $this$toBitmap$iv = $this$toBitmap;
        // Bounds are saved here because drawing needs bounds of 0,0,width,height, and the
        // drawable's own layout must be restored afterwards.
        Rect $this$toBitmap$iv$iv = $this$toBitmap.getBounds();
        int oldLeft = $this$toBitmap$iv$iv.left;
        int oldTop = $this$toBitmap$iv$iv.top;
        int oldRight = $this$toBitmap$iv$iv.right;
        int oldBottom = $this$toBitmap$iv$iv.bottom;
        // With no config requested, ARGB_8888 is used; createBitmap rejects a width or height of
        // zero or less.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
        $this$toBitmap$iv.setBounds(0, 0, width, height);
        $this$toBitmap$iv.draw(new Canvas(bitmap));
        // Restores the caller's bounds so the conversion leaves the drawable as it was.
        $this$toBitmap$iv.setBounds(oldLeft, oldTop, oldRight, oldBottom);
        return bitmap;
    }

    /**
     * Bit 1 of n takes the intrinsic width, bit 2 the intrinsic height, bit 4 clears config; for
     * example, n=3 keeps config but sizes from the drawable. getIntrinsicWidth returns -1 for
     * drawables without an intrinsic size, and toBitmap then fails when it creates the bitmap.
     */
    public static Bitmap toBitmap$default(Drawable $this$toBitmap_u24default, int width, int height, Bitmap.Config config, int n, Object object) {
        if ((n & 1) != 0) {
            width = $this$toBitmap_u24default.getIntrinsicWidth();
        }
        if ((n & 2) != 0) {
            height = $this$toBitmap_u24default.getIntrinsicHeight();
        }
        if ((n & 4) != 0) {
            config = null;
        }
        return DrawableKt.toBitmap($this$toBitmap_u24default, width, height, config);
    }

    @Nullable
    public static final Bitmap toBitmapOrNull(@NonNull Drawable $this$toBitmapOrNull, @Dimension int width, @Dimension int height, @Nullable Bitmap.Config config) {
        // Null comes back only for a BitmapDrawable with no bitmap; every other case goes through
        // toBitmap, so invalid sizes still fail there.
        return $this$toBitmapOrNull instanceof BitmapDrawable && ((BitmapDrawable) $this$toBitmapOrNull).getBitmap() == null ? null : DrawableKt.toBitmap($this$toBitmapOrNull, width, height, config);
    }

    /**
     * Uses the same mask layout as toBitmap$default: bit 1 for width, bit 2 for height, bit 4 for
     * config.
     */
    public static Bitmap toBitmapOrNull$default(Drawable $this$toBitmapOrNull_u24default, int width, int height, Bitmap.Config config, int n, Object object) {
        if ((n & 1) != 0) {
            width = $this$toBitmapOrNull_u24default.getIntrinsicWidth();
        }
        if ((n & 2) != 0) {
            height = $this$toBitmapOrNull_u24default.getIntrinsicHeight();
        }
        if ((n & 4) != 0) {
            config = null;
        }
        return DrawableKt.toBitmapOrNull($this$toBitmapOrNull_u24default, width, height, config);
    }

    public static final void setBounds(@NonNull Drawable $this$setBounds, @Dimension int left, @Dimension int top, @Dimension int right, @Dimension int bottom) {
        $this$setBounds.setBounds(left, top, right, bottom);
    }

    /**
     * Bits 1, 2, 4 and 8 keep the current left, top, right and bottom; for example, n=12 changes
     * only left and top and keeps the existing right and bottom.
     */
    public static void setBounds$default(Drawable $this$setBounds_u24default, int left, int top, int right, int bottom, int n, Object object) {
        if ((n & 1) != 0) {
            left = $this$setBounds_u24default.getBounds().left;
        }
        if ((n & 2) != 0) {
            top = $this$setBounds_u24default.getBounds().top;
        }
        if ((n & 4) != 0) {
            right = $this$setBounds_u24default.getBounds().right;
        }
        if ((n & 8) != 0) {
            bottom = $this$setBounds_u24default.getBounds().bottom;
        }
        $this$setBounds_u24default.setBounds(left, top, right, bottom);
    }
}
