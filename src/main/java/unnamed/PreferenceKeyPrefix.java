package unnamed;

import com.alibaba.android.dingtalkbase.BaseDDContext;

/**
 * The prefix of PreferenceUtilsV2's "prefixed" keys: the signed-in user's id and "_", so that each
 * account keeps its own values in the shared preference file ("0_" while nobody is signed in).
 */
public final class PreferenceKeyPrefix {

    private PreferenceKeyPrefix() {
    }

    public static String get() {
        BaseDDContext context = ServiceLocator3.getInstance().getDDContext();
        return (context != null ? context.getCurrentUid() : 0L) + "_";
    }
}
