/*
 * Unread indicator whose text comes from a static label, so setNewLabel changes the text shown by
 * every instance.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.uidic.indicator.UnreadIndicator;

public class NewMessageIndicator extends UnreadIndicator {
    public static String NEW_LABEL = "NEW";

    public NewMessageIndicator(boolean z) {
        super(z);
    }

    @Override
    public String getText() {
        return NEW_LABEL;
    }

    public void setNewLabel(String str) {
        NEW_LABEL = str;
    }

    /**
     * The int argument is accepted but not used.
     */
    public NewMessageIndicator(boolean z, int i) {
        super(z);
    }
}
