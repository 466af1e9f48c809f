/*
 * Builds process-wide rate-limit settings for request URLs from a JSON string supplied by
 * LWPSwitch. loadConfig fills the static per-URL configs map and the whitelist and blacklist sets.
 * It then sets globalConfig to the "*" entry, or to defaultConfig when there is none. getConfigFor
 * and getLimits call loadConfig lazily when globalConfig is still null, then read this shared
 * state. getConfigFor gives null where no limit applies, and getLimits converts each config to a
 * per-minute count.
 */
package com.selrovel.protocol.config;

import android.text.TextUtils;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.flowcontrol.CallStackCatcher;
import com.selrovel.protocol.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地流控配置
 */
public class FlowControlConfig {

    public static final String urlKey = "fc_url";
    public static final String frequencyLimitTimeKey = "fc_frequency_limit_time";
    public static final String frequencyLimitNumKey = "fc_frequency_limit_num";
    public static final String queueLimitNumKey = "fc_queue_limit_num";

    /**
     * 30 * 1000 ms, so any configured window below 30 s is raised to 30 s.
     */
    public static final long minLimitWindow = 30 * 1000;   // 最小limit window为30s
    public static final int minLimitNum = 1;               // 最小limit max为1
    public static final int defaultLimitNum = 40;


    /**
     * Seeded in the static block and extended by loadConfig; getConfigFor returns no limit for any
     * URL listed here.
     */
    public static final Set<String> whitelist = new HashSet<>();
    public static final Set<String> blacklist = new HashSet<>();

    public static class RateConfig {
        public String url;
        public long windowMillis = 60 * 1000;
        public int maxRequests = 40;
        public int maxQueue = 40;

        public RateConfig(String url, long windowMillis, int maxRequests, int maxQueue) {
            this.url = url;
            // Values below the minimums are raised: window 10000 becomes 30000, and maxRequests 0
            // becomes 1. Missing JSON keys arrive as 0, so they end up at these minimums.
            this.windowMillis = windowMillis < minLimitWindow ? minLimitWindow : windowMillis;
            this.maxRequests = maxRequests < minLimitNum ? minLimitNum : maxRequests;
            this.maxQueue = maxQueue < minLimitNum ? minLimitNum : maxQueue;
        }

        /**
         * Keeps the field defaults (60 s window, 40 requests, 40 queued, null url). It is used for
         * defaultConfig, which later code recognises by reference.
         */
        public RateConfig() {
        }
    }

    public static class LimitState {
        /**
         * getLimits sets -1 here for whitelisted URLs.
         */
        public int limit;
        public boolean blacklisted;

        public LimitState(int limit, boolean blacklisted) {
            this.limit = limit;
            this.blacklisted = blacklisted;
        }
    }

    public static final RateConfig defaultConfig = new RateConfig();


    /**
     * null means the config has not been loaded; loadConfig assigns it last, so a non-null value
     * means loading has finished.
     */
    public static volatile RateConfig globalConfig = null;    // configs中一个设置为*的url，作为所有配置项的默认值
    public static Map<String, RateConfig> configs = null;    // 具体的url设置


    static {
        whitelist.add("/r/FileDown/get");
        whitelist.add("/r/FileUpload/frag");

        whitelist.add("/up/frag");

        whitelist.add("/r/Adaptor/Translate/translate");
        whitelist.add("/r/TranslateI/translate");
        whitelist.add("/r/RealTimeSpeechTranslate/frag");
    }

    /**
     * 从config中解析单个流控设置
     */
    public static RateConfig parseRateConfig(JSONObject map) {
        if (map == null) {
            return null;
        }

        String _url = map.optString(urlKey);

        // Only URLs that start with "/" or are exactly "*" are accepted; any other entry is
        // dropped by returning null.
        if (!TextUtils.isEmpty(_url) && (_url.startsWith("/") || "*".equals(_url))) {

            long _w = map.optInt(frequencyLimitTimeKey);

            int _m = map.optInt(frequencyLimitNumKey);
            int _q = map.optInt(queueLimitNumKey);

            return new RateConfig(_url, _w, _m, _q);
        }

        return null;
    }

    /**
     * 加载config配置
     */
    public synchronized static void loadConfig() {
        // Once globalConfig is set, later calls return at once, so the config string is read only
        // on the first load.
        if (globalConfig != null) {
            return;
        }

        String config = LWPSwitch.getFlowControlConfig();

        // An empty config leaves configs null and makes defaultConfig the global value, which
        // getConfigFor reports as no limit.
        if (TextUtils.isEmpty(config)) {
            globalConfig = defaultConfig;
            return;
        }

        RateConfig wildcard = null;
        try {
            JSONObject json = new JSONObject(config);

            JSONArray _c = json.optJSONArray("configs");

            if (_c != null) {
                int size = _c.length();
                for (int i = 0; i < size; i++) {
                    JSONObject map = _c.getJSONObject(i);
                    if (map != null) {
                        RateConfig rc = parseRateConfig(map);
                        if (rc != null) {
                            // If several "*" entries appear, the last one wins; a repeated URL is
                            // likewise overwritten by its later entry.
                            if ("*".equals(rc.url)) {
                                wildcard = rc;
                            } else {
                                Map<String, RateConfig> temp = configs;
                                if (temp == null) {
                                    temp = new HashMap<>();
                                    configs = temp;
                                }
                                configs.put(rc.url, rc);
                            }
                        }
                    }
                }
            }


            JSONArray whitelist_temp = json.optJSONArray("whitelist");
            if (whitelist_temp != null) {
                int size = whitelist_temp.length();
                for (int i = 0; i < size; i++) {
                    String value = whitelist_temp.optString(i);
                    if (value != null) {
                        whitelist.add(value);
                    }
                }
            }

            JSONArray blacklist_temp = json.optJSONArray("blacklist");
            if (blacklist_temp != null) {
                int size = blacklist_temp.length();
                for (int i = 0; i < size; i++) {
                    String value = blacklist_temp.optString(i);
                    if (value != null) {
                        blacklist.add(value);
                    }
                }
            }

            String callstack = json.optString("callstack");

            // Call-stack capture is switched on only when "callstack" is the string "1".
            if ("1".equals(callstack)) {
                CallStackCatcher.enable();
            }

        } catch (JSONException e) {
            // Entries parsed before the failure stay in place, and globalConfig is still assigned
            // below, so a bad config is not re-read.
            TraceLogger.error("[LocalFlowControlConfig]parseConfig error. " + e.toString());
        }

        globalConfig = wildcard != null ? wildcard : defaultConfig;
    }

    /**
     * 获取所有流控配置
     */
    public static Map<String, LimitState> getLimits() {
        if (globalConfig == null) {
            loadConfig();
        }

        Map<String, LimitState> limitMap = new HashMap<>();

        if (!(configs == null || configs.isEmpty())) {
            for (Map.Entry<String, RateConfig> entry : configs.entrySet()) {
                String key = entry.getKey();
                RateConfig rateConfig = entry.getValue();
                if (!StringUtils.isBlank(key) && rateConfig != null) {
                    int limit = getPerMinuteLimit(rateConfig);
                    limitMap.put(key, new LimitState(limit, false));
                }
            }
        }

        // Whitelisted URLs get limit -1, which replaces any per-URL limit found above.
        if (!whitelist.isEmpty()) {

            // 有相同url的提升limit
            for (String item : whitelist) {
                if (StringUtils.isBlank(item)) {
                    continue;
                }
                LimitState limitState = limitMap.get(item);
                if (limitState != null) {
                    limitState.limit = -1; //白名单不限流
                } else {
                    limitState = new LimitState(-1, false);
                }

                limitMap.put(item, limitState);
            }

        }

        LimitState globalLimitState = null;
        // A "*" row appears only when a wildcard entry was loaded, because otherwise globalConfig
        // is defaultConfig itself.
        if (defaultConfig != globalConfig) {
            int limit = getPerMinuteLimit(globalConfig);
            globalLimitState = new LimitState(limit, false);
            limitMap.put("*", globalLimitState);
        }

        if (!blacklist.isEmpty()) {

            // 有相同url的禁用limiter
            for (String item : blacklist) {
                if (StringUtils.isBlank(item)) {
                    continue;
                }

                LimitState limitState = limitMap.get(item);
                if (limitState != null) {
                    limitState.blacklisted = true;
                } else {
                    //域名没有，黑名单要从*中取value
                    int limit = (globalLimitState != null) ? globalLimitState.limit : 0;
                    limitState = new LimitState(limit, true);
                }
                limitMap.put(item, limitState);
            }
        }

        return limitMap;
    }


    /**
     * 获取url的流控
     */
    public static RateConfig getConfigFor(String url) {
        // Whitelisted or empty URLs return before any loading, with null meaning no limit.
        if (TextUtils.isEmpty(url) || whitelist.contains(url)) {
            return null;
        }

        if (globalConfig == null) {
            loadConfig();
        }

        RateConfig result = null;
        Map<String, RateConfig> _mtemp = configs;
        if (_mtemp != null) {
            result = _mtemp.get(url);
        }

        if (result == null) {
            result = globalConfig;
        }


        // Falling back to defaultConfig also means no configured limit, so callers get null rather
        // than the built-in values.
        if (result == defaultConfig) {
            return null;
        }

        return result;
    }


    /**
     * 换算limit到每分钟limit，方便显示计算
     */
    public static int getPerMinuteLimit(RateConfig config) {
        int perMinute = defaultLimitNum;
        if (config != null) {
            // Scales the window to one minute: maxRequests 10 over 30000 ms gives 60000 * 10 /
            // 30000 = 20. Configs from the four-argument constructor have a window of at least
            // 30000 ms.
            perMinute = (int) (60 * 1000L * config.maxRequests / config.windowMillis);
        }
        return perMinute;
    }

    public static boolean isBlacklisted(String url) {
        return blacklist.contains(url);
    }




}
