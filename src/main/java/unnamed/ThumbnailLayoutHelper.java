/*
 * Computes a ComposerLayoutSpec holding a content width and a vertical padding from screen width
 * and density. scaleDimension multiplies a size by the density, clamped to at least 0, and passes
 * the product to a_2.L0. computeLayout subtracts a scaled margin of 40 from the screen width. It
 * caps the width at a scaled 768 in wide-landscape mode or when smallestSw is at least 600.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.math.a_2;

public final class ThumbnailLayoutHelper {
   @NonNull
   public static final ThumbnailLayoutHelper instance = new ThumbnailLayoutHelper(0);

   public ThumbnailLayoutHelper() {
   }

   public final int scaleDimension(int size, float density) {
      float scale;
      if (density < 0.0F) {
         scale = 0.0F;
      } else {
         scale = density;
      }

      return a_2.L0((float)size * scale);
   }

   @NonNull
   public final ComposerLayoutSpec computeLayout(int screenWidth, float density, boolean forceVertical, boolean isPortrait, int smallestSw, boolean isLargeDevice) {
      boolean isWideLandscape;
      // Wide-landscape mode needs isPortrait true, ScreenUtils.isWideEnough true and forceVertical
      // false; any other combination turns it off.
      if (!isPortrait || !ScreenUtils.isWideEnough(screenWidth, density) || forceVertical) {
         isWideLandscape = false;
      } else {
         isWideLandscape = true;
      }

      boolean isLargeForMax = false;
      if (smallestSw >= 600) {
         isLargeForMax = true;
      }

      int maxForm = this.scaleDimension(40, density);
      int horizontalPadding = screenWidth - maxForm;
      int availableWidth;
      // If the scaled margin exceeds screenWidth, the width is clamped to 0 rather than going
      // negative.
      if (horizontalPadding < 0) {
         availableWidth = 0;
      } else {
         availableWidth = horizontalPadding;
      }

      int contentWidth;
      // Without either condition the whole available width is used, with no upper cap.
      if (!isWideLandscape && !isLargeForMax) {
         contentWidth = availableWidth;
      } else {
         maxForm = this.scaleDimension(768, density);
         contentWidth = Math.min(maxForm, availableWidth);
      }

      // Vertical padding is a scaled 4 in wide-landscape mode and a scaled 8 otherwise.
      int verticalPadding = this.scaleDimension(isWideLandscape ? 4 : 8, density);
      return new ComposerLayoutSpec(contentWidth, verticalPadding);
   }

   public ThumbnailLayoutHelper(int i) {
   }
}
