/*
 * Holds fixed size, duration and ratio constants plus one shared DEFAULT instance created during
 * class initialization.
 */
package unnamed;

import android.annotation.NonNull;

public final class DefaultValues {
   public static final float smallSize = 10.0F;
   public static final long shortDuration = 240L;
   public static final float largeSize = 500.0F;
   public static final float mediumSize = 48.0F;
   public static final float halfRatio = 0.5F;
   public static final float textSize = 16.0F;
   public static final long longDuration = 800L;
   public static final float quarterRatio = 0.25F;
   @NonNull
   public static final DefaultValues DEFAULT;

   public DefaultValues() {
   }

   public DefaultValues(int i) {
   }

   static {
      // The int argument is ignored and both constructors are empty, so DEFAULT carries no state
      // of its own.
      DefaultValues instance = new DefaultValues(0);
      DEFAULT = instance;
   }
}
