/*
 * Immutable width and height with a matchParent flag, which atMost sets to false and exactly sets
 * to true.
 */
package unnamed;

import androidx.annotation.RequiresApi;

/**
 * A width and height, with a flag telling whether they are exact.
 */
@RequiresApi(value = 21)
public class ViewportSize {
   public final int width;
   public final int height;
   public final boolean matchParent;

   /**
    * Nothing here checks width or height, so zero and negative values are kept as given.
    */
   public ViewportSize(int width, int height, boolean matchParent) {
      this.width = width;
      this.height = height;
      this.matchParent = matchParent;
   }

   public static ViewportSize atMost(int width, int height) {
      return new ViewportSize(width, height, false);
   }

   public static ViewportSize exactly(int width, int height) {
      return new ViewportSize(width, height, true);
   }
}
