/*
 * Reads on/off switches for the keys below from the remote-config group taopai_data_core through
 * OrangeConfig. Each switch defaults to on, since the fallback passed is "true", and only a value
 * exactly equal to "true" turns it on.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

public class DataCoreConfig {
    public static final String CONFIG_GROUP = "taopai_data_core";
    public static final String KEY_OPEN_BILLING = "open_billing";
    public static final String KEY_OPEN_BILLING_CACHE = "open_billing_cache";

    public static boolean isOpenBillingEnabled() {
        // TextUtils.equals is case-sensitive, so a configured "TRUE", "1" or empty string disables
        // billing, and a null result also compares unequal to "true".
        return TextUtils.equals(getConfig2(KEY_OPEN_BILLING, "true"), "true");
    }

    public static boolean isOpenBillingCacheEnabled() {
        return TextUtils.equals(getConfig2(KEY_OPEN_BILLING_CACHE, "true"), "true");
    }

    public static String getConfig2(String key, String fallback) {
        return OrangeConfig.getInstance().getConfig(CONFIG_GROUP, key, fallback);
    }
}
