/*
 * Static helpers that each read a single component: the x or y field of an OffsetValue, or the
 * width or height of a Size or SizeF. The Size and SizeF helpers are marked as needing API level
 * 21, and each one returns the platform getter's value unchanged.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.SuppressLint;
import android.util.Size;
import android.util.SizeF;
import androidx.annotation.RequiresApi;

@SuppressLint({"ClassVerificationFailure"})
public final class SizeExtKt {
   public static final float getOffsetX(@NonNull OffsetValue $this$x) {
      return $this$x.x;
   }

   public static final float getOffsetY(@NonNull OffsetValue $this$y) {
      return $this$y.y;
   }

   @RequiresApi(21)
   public static final float getHeightF(@NonNull SizeF sz) {
      return sz.getHeight();
   }

   @RequiresApi(21)
   public static final int getHeight(@NonNull Size sz) {
      return sz.getHeight();
   }

   @RequiresApi(21)
   public static final float getWidthF(@NonNull SizeF sz) {
      return sz.getWidth();
   }

   @RequiresApi(21)
   public static final int getWidth(@NonNull Size sz) {
      return sz.getWidth();
   }
}
