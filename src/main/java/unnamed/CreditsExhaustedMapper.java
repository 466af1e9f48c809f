/*
 * Maps who is affected by a chat credit shortage to the message string and the icon shown for it,
 * and treats a null audience like PERSONAL.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatFailureCard;

public final class CreditsExhaustedMapper {

    @NonNull
    public static final ChatCreditsExhaustedPresentation mapCreditsExhausted(@Nullable ChatFailureCard.Audience audience) {
        int messageRes;
        QWDesignAsset icon;
        // The null case returns before the switch, since switching on a null enum would throw a
        // NullPointerException.
        if (audience == null) {
            return new ChatCreditsExhaustedPresentation(R.string.chat_session_status_personal_credits_exhausted, QWDesignAsset.QW_ICON_PERSONAL_CREDITS);
        }
        switch (audience) {
            case PERSONAL:
                messageRes = R.string.chat_session_status_personal_credits_exhausted;
                icon = QWDesignAsset.QW_ICON_PERSONAL_CREDITS;
                break;
            case ENTERPRISE_ADMINISTRATOR:
                messageRes = R.string.chat_session_status_enterprise_credits_exhausted;
                icon = QWDesignAsset.QW_ICON_ENTERPRISE_CREDITS;
                break;
            case ENTERPRISE_MEMBER:
                messageRes = R.string.chat_session_status_enterprise_member_credits_exhausted;
                // Enterprise members share the enterprise icon but get a message of their own.
                icon = QWDesignAsset.QW_ICON_ENTERPRISE_CREDITS;
                break;
            default:
                // Any audience value outside the three cases reaches Unreachable.fail; the method
                // returns null if that call returns.
                Unreachable.fail();
                return null;
        }
        return new ChatCreditsExhaustedPresentation(messageRes, icon);
    }
}
