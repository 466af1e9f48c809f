/*
 * Static helpers that get and set an ImageView's image tint list and tint mode by calling the
 * matching ImageView methods directly. Api21Impl repeats the same four calls, but the outer
 * methods do not route through it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import androidx.annotation.RequiresApi;

public class ImageViewCompat {
   @Nullable
   public static ColorStateList getImageTintList(@NonNull ImageView imageView) {
      return imageView.getImageTintList();
   }

   @Nullable
   public static PorterDuff.Mode getImageTintMode(@NonNull ImageView imageView) {
      return imageView.getImageTintMode();
   }

   public static void setImageTintList(@NonNull ImageView imageView, @Nullable ColorStateList tintList) {
      imageView.setImageTintList(tintList);
   }

   public static void setImageTintMode(@NonNull ImageView imageView, @Nullable PorterDuff.Mode tintMode) {
      imageView.setImageTintMode(tintMode);
   }

   @RequiresApi(21)
   public static class Api21Impl {
      @DoNotInline
      public static ColorStateList getImageTintList(ImageView view) {
         return view.getImageTintList();
      }

      @DoNotInline
      public static PorterDuff.Mode getImageTintMode(ImageView view) {
         return view.getImageTintMode();
      }

      @DoNotInline
      public static void setImageTintList(ImageView view, ColorStateList tintList) {
         view.setImageTintList(tintList);
      }

      @DoNotInline
      public static void setImageTintMode(ImageView view, PorterDuff.Mode tintMode) {
         view.setImageTintMode(tintMode);
      }
   }
}
