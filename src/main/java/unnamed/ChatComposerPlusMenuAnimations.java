/*
 * Chooses press-feedback timing and scale for the plus menu; only a pressed, unsuppressed CARD
 * shrinks, and every other case keeps scale 1.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerPlusMenuPressRole;

public final class ChatComposerPlusMenuAnimations {
   /**
    * immediate takes precedence over pressed and gives 0; otherwise the result is 80 when pressed
    * and 140 when released.
    */
   public static final long getAnimDuration(boolean pressed, boolean immediate) {
      if (immediate) {
         return 0L;
      } else {
         return pressed ? 80L : 140L;
      }
   }

   @NonNull
   public static final ChatComposerPlusMenuPressVisual createStyle(@NonNull ChatComposerPlusMenuPressRole role, boolean pressed, boolean suppressed) {
      float scale;
      if (role == ChatComposerPlusMenuPressRole.CARD && pressed && !suppressed) {
         scale = 0.98F;
      } else {
         scale = 1.0F;
      }

      return new ChatComposerPlusMenuPressVisual(scale, pressed);
   }
}
