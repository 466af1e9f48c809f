/*
 * A boolean held in a static field, so INSTANCE and every other instance read and write the same
 * value, which starts false.
 */
package unnamed;

import android.annotation.NonNull;

public final class GlobalFlag {
   public static boolean enabled;
   @NonNull
   public static final GlobalFlag INSTANCE = new GlobalFlag(0);

   public GlobalFlag() {
   }

   public final boolean isEnabled() {
      return enabled;
   }

   public final void setEnabled(boolean enabled) {
      GlobalFlag.enabled = enabled;
   }

   public GlobalFlag(int ignored) {
   }
}
