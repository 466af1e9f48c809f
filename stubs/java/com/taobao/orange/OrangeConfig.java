/*
 * Stand-in for the remote configuration client (the "orange" config service, the maker's SDK,
 * not served by any registry). No configuration server is reachable here, so no namespace holds
 * pushed values and every read answers with the caller's default.
 */
package com.taobao.orange;

public class OrangeConfig {

    private static final OrangeConfig INSTANCE = new OrangeConfig();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return defaultValue;
    }
}
