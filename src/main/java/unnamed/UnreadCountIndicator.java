/*
 * Unread indicator that also carries a count. getText shows the count only when it is positive and
 * returns null for zero or negative values, and clear resets both the unread flag and the count.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.uidic.indicator.UnreadIndicator;

public class UnreadCountIndicator extends UnreadIndicator {
    public int count;

    public UnreadCountIndicator(boolean unread, int count) {
        super(unread);
        this.count = count;
    }

    @Override
    public String getText() {
        if (count > 0) return String.valueOf(count);
        return null;
    }

    @Override
    public void clear(){
        unread = false;
        count = 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
