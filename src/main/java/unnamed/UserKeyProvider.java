package unnamed;

import com.alibaba.android.dingtalkbase.tools.AndTools;

/**
 * The per-user prefix of user-scoped preference keys (PreferenceUtils' getUser*, setUser*): the id of the account
 * signed in, as AndTools reads it from the DD context.
 */
public final class UserKeyProvider {
    private UserKeyProvider() {
    }

    public static String getUserKey() {
        return AndTools.getCurrentAccountId();
    }
}
