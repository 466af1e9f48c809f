package unnamed;

import com.alibaba.wukong.base.CookieFilter;

public class SharedCookieFilter extends CookieFilter {
    public SharedCookieFilter(boolean readMode) {
        super(readMode);
    }

    /**
     * The int is ignored; this builds the same filter as the one-argument constructor.
     */
    public SharedCookieFilter(boolean readMode, int i) {
        super(readMode);
    }

    public static class InstanceHolder {
        public static SharedCookieFilter INSTANCE = new SharedCookieFilter(false);
    }

    public static SharedCookieFilter getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
