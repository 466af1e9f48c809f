package unnamed;

import cn.dalrinia.mobile.android.biz.conversationdirectory.contract.ConversationDirectoryAvailability;

public final class ConversationDirectoryFeature {

    /**
     * Always reports ENABLED; no condition is checked.
     */
    @NonNull3
    public static final ConversationDirectoryAvailability getAvailability() {
        return ConversationDirectoryAvailability.ENABLED;
    }
}
