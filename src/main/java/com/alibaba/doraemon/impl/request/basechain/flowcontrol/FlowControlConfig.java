/*
 * Holds request flow-control settings read once from the "request_flow_control_config_android"
 * switch value, a JSON object with a "configs" array plus "whitelist" and "blacklist" arrays.
 * getConfig parses lazily on first use. It then resolves a uuid to its own entry, the "*" common
 * entry or built-in defaults, and returns null for empty or whitelisted uuids. The parsed sets and
 * map are static and shared by every caller, and sCommonConfig is written as the last step of
 * parsing. inBlacklist reads the blacklist without parsing, so it depends on getConfig having run
 * first.
 */
package com.alibaba.doraemon.impl.request.basechain.flowcontrol;

import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonSwitch;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowControlConfig {
    private static final String URL = "fc_url";
    private static final String FC_FREQUENCY_LIMIT_TIME = "fc_frequency_limit_time";
    private static final String FC_FREQUENCY_LIMIT_NUM = "fc_frequency_limit_num";
    private static final String FC_QUEUE_LIMIT_NUM = "fc_queue_limit_num";

    private static final Set<String> FC_WHITE_LIST = new HashSet<String>();
    private static final Set<String> FC_BLACK_LIST = new HashSet<String>();
    private static final Config DEFAULT_FC_CONFIG = new Config();

    /**
     * Null until parseConfig finishes; afterwards it is the common "*" entry or DEFAULT_FC_CONFIG,
     * and a non-null value marks parsing as done.
     */
    private static volatile Config sCommonConfig = null;
    /**
     * Per-url entries keyed by the exact fc_url string; stays null when no entry other than "*"
     * was parsed.
     */
    private static Map<String, Config> sConfigMap = null;

    public static class Config {
        private static final long FC_FREQUENCY_TIME_WINDOW = 60 * 1000L;
        private static final int FC_FREQUENCY_NUM = 30;
        private static final int FC_QUEUE_LIMIT_NUM = 10;

        /**
         * The window and count are taken together, and only when averge is positive; a
         * non-positive queue keeps the default. Example: (url, 1000, 5, 0) gives 5 requests per
         * 1000 ms window with queue limit 10, while averge 0 keeps 60000 ms and 30 whatever time
         * is.
         */
        public Config(String url, long time, int averge, int queue) {
            this.url = url;
            this.frequencyLimitTime = FC_FREQUENCY_TIME_WINDOW;
            this.frequencyLimitNum = FC_FREQUENCY_NUM;
            this.queueLimitNum = FC_QUEUE_LIMIT_NUM;

            if (averge > 0) {
                frequencyLimitTime = time;
                frequencyLimitNum = averge;
            }

            if (queue > 0) {
                queueLimitNum = queue;
            }
        }

        public Config() {
            this.url = null;
            this.frequencyLimitTime = FC_FREQUENCY_TIME_WINDOW;
            this.frequencyLimitNum = FC_FREQUENCY_NUM;
            this.queueLimitNum = FC_QUEUE_LIMIT_NUM;
        }

        public String url;
        public long frequencyLimitTime;
        public int frequencyLimitNum;
        public int queueLimitNum;
    }

    /**
     * 通过uuid获取限流配置
     */
    public static Config getConfig(String uuid) {
        // An empty uuid gets no flow control, signalled by null.
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }

        // parseConfig re-checks under its lock, so concurrent first calls parse only once.
        if (sCommonConfig == null) {
            parseConfig();
        }

        // Whitelisted uuids are exempt; null means no limit.
        if (FC_WHITE_LIST.contains(uuid)) {
            return null;
        }

        Config config;
        // The lookup matches the uuid against the fc_url keys exactly.
        if (sConfigMap != null) {
            config = sConfigMap.get(uuid);
        } else {
            config = null;
        }
        if (config == null) {
            config = sCommonConfig;
        }
        if (config != null) {
            return config;
        }
        return DEFAULT_FC_CONFIG;
    }

    /**
     * 是否属于黑名单
     */
    public static boolean inBlacklist(String uuid) {
        return FC_BLACK_LIST.contains(uuid);
    }

    /**
     * Entries whose fc_url is empty, or neither starts with "/" nor equals "*", yield null and are
     * dropped. Missing numeric fields read as 0 and then fall back to defaults in the Config
     * constructor.
     */
    private static Config parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        String url = json.optString(URL);
        if (TextUtils.isEmpty(url) || !(url.startsWith("/") || "*".equals(url))) {
            return null;
        }

        // Read as an int and widened, so the window cannot exceed Integer.MAX_VALUE ms.
        long time = json.optInt(FC_FREQUENCY_LIMIT_TIME);
        int averge = json.optInt(FC_FREQUENCY_LIMIT_NUM);
        int queue = json.optInt(FC_QUEUE_LIMIT_NUM);

        return new Config(url, time, averge, queue);
    }

    private static synchronized void parseConfig() {
        if (sCommonConfig != null) {
            return ;
        }
        // An empty switch value means no remote config: the common config becomes the defaults and
        // both lists stay empty.
        String data = DoraemonSwitch.getAbKeyString("general", "request_flow_control_config_android", "");
        if (TextUtils.isEmpty(data)) {
            sCommonConfig = DEFAULT_FC_CONFIG;
            return ;
        }

        Config common = null;
        try {
            JSONObject root = new JSONObject(data);

            JSONArray configs = root.optJSONArray("configs");
            Config config;
            if (configs != null) {
                for (int i = 0, size = configs.length(); i < size; i ++) {
                    JSONObject json = configs.getJSONObject(i);
                    if (json == null)
                        continue;
                    config = parse(json);
                    if (config == null)
                        continue;

                    // A "*" entry becomes the common config, and if several appear the last one
                    // wins; other entries with the same fc_url likewise overwrite earlier ones in
                    // the map.
                    if ("*".equals(config.url)) {
                        common = config;
                        continue;
                    }

                    if (sConfigMap == null) {
                        sConfigMap = new HashMap<String, Config>();
                    }
                    sConfigMap.put(config.url, config);
                }
            }

            JSONArray whitelist = root.optJSONArray("whitelist");
            if (whitelist != null) {
                for (int i = 0, size = whitelist.length(); i < size; i ++) {
                    String item = whitelist.optString(i);
                    if (item != null) {
                        FC_WHITE_LIST.add(item);
                    }
                }
            }

            JSONArray blacklist = root.optJSONArray("blacklist");
            if (blacklist != null) {
                for (int i = 0, size = blacklist.length(); i < size; i ++) {
                    String item = blacklist.optString(i);
                    if (item != null) {
                        FC_BLACK_LIST.add(item);
                    }
                }
            }
        } catch (JSONException e) {}

        // After a malformed document, entries and list items read before the failure are kept, and
        // the common config falls back to defaults unless a "*" entry was already read.
        sCommonConfig = common != null ? common : DEFAULT_FC_CONFIG;
    }
}
