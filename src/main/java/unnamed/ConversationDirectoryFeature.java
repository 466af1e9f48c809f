/*
 * Reports a fixed availability: getAvailability returns ENABLED on every call and reads no state
 * or input.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.conversationdirectory.contract.ConversationDirectoryAvailability;

public final class ConversationDirectoryFeature {

    @NonNull
    public static final ConversationDirectoryAvailability getAvailability() {
        return ConversationDirectoryAvailability.ENABLED;
    }
}
