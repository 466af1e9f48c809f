/*
 * Reports whether a chat failure card uses the CREDITS_EXHAUSTED presentation by comparing the
 * enum reference directly; a null card is not handled here.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatFailureCard;

public final class ChatFailureCardChecks {
    public static final boolean isCreditsExhausted(@NonNull ChatFailureCard failureCard) {
        return failureCard.presentation == ChatFailureCard.Presentation.CREDITS_EXHAUSTED;
    }
}
