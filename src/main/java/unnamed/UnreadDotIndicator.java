package unnamed;

import com.alibaba.android.dingtalkbase.uidic.indicator.UnreadIndicator;

/** The unread dot: BaseCell draws it as a red dot, so it has no text. */
public class UnreadDotIndicator extends UnreadIndicator {
    public UnreadDotIndicator(boolean unread) {
        super(unread);
    }

    @Override
    public String getText() {
        return null;
    }
}
