/*
 * String key constants in three blank-line-separated groups, two with the KEY_GRAY prefix and one
 * with KEY_GAEA. Each value is its constant's name in lower case.
 */
package unnamed;

/**
 * Feature flag 的 Key
 */
public interface FeatureFlagKeys {
    String KEY_GRAY_CREATE_BOOTSTRAP_SAFELY = "key_gray_create_bootstrap_safely";
    String KEY_GRAY_USE_PERFORMANCE_IDLE_CHECK = "key_gray_use_performance_idle_check";

    String KEY_GRAY_AUTH_TOKEN_GETTING_OPT = "key_gray_auth_token_getting_opt";

    String KEY_GAEA_COLD_SWITCH_PATH_ROOT = "key_gaea_cold_switch_path_root";
    String KEY_GAEA_DISABLE_FILTER_OPT = "key_gaea_disable_filter_opt";
    String KEY_GAEA_ENABLE_RATE_LIMIT_CACHE = "key_gaea_enable_rate_limit_cache";

}
