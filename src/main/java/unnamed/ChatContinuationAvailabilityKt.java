package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.chat.contract.ChatContinuationAvailability;

/**
 * Supplies the default continuation setting: each call returns the ENABLED_FOR_CONTINUOUS_TEXT
 * enum constant.
 */
public final class ChatContinuationAvailabilityKt {

   @NonNull
   public static final ChatContinuationAvailability defaultContinuationAvailability() {
      return ChatContinuationAvailability.ENABLED_FOR_CONTINUOUS_TEXT;
   }
}
