/*
 * Maps a conversation rename input error to the string resource shown for it, or to null when
 * there is no error.
 */
package unnamed;

import android.annotation.Nullable;
import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationRenameInputError;

public final class RenameErrorMessages {
    @Nullable
    public static final Integer getErrorMessageResId(@Nullable ConversationRenameInputError conversationRenameInputError) {
        if (conversationRenameInputError == null) {
            return null;
        }
        switch (conversationRenameInputError) {
            case TOO_LONG:
                return Integer.valueOf(R.string.sidebar_rename_dialog_too_long);
            case INVALID:
                return Integer.valueOf(R.string.sidebar_rename_dialog_invalid_input);
            // Any other constant goes to Unreachable.unreachable(); null is returned only if that
            // call comes back.
            default:
                Unreachable.unreachable();
                return null;
        }
    }
}
