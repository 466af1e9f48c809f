package unnamed;

import com.alibaba.wukong.base.CookieFilter;

/**
 * The RPC handlers' after-filter: once the arguments are encoded, it copies the stored cookies
 * that the request's use-cookie header asks for into the outgoing request (the cookie filter's
 * read mode; SharedCookieFilter's shared instance stores the reply's set-cookie).
 */
public class AfterFilters extends CookieFilter {

    public AfterFilters() {
        super(true);
    }

    public static class InstanceHolder {
        public static AfterFilters INSTANCE = new AfterFilters();
    }
}
