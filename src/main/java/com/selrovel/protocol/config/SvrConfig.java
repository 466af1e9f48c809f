package com.selrovel.protocol.config;

import android.text.TextUtils;

import com.selrovel.protocol.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 近场网络相关配置
 */
public class SvrConfig {
    public boolean enabled;
    /**
     * -1 means unset; getDelay uses it only for attempt 0, and only when it is zero or more.
     */
    public long timeout;
    public RetryStrategy retry;

    /**
     * Defaults to disabled, with timeout -1 and no retry strategy.
     */
    public SvrConfig() {
        this(false, -1, null);
    }

    public SvrConfig(boolean enabled, long timeout, RetryStrategy retry) {
        this.enabled = enabled;
        this.timeout = timeout;
        this.retry = retry;
    }

    public RetryStrategy getRetry() {
        return retry;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRetry(RetryStrategy retry) {
        this.retry = retry;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public static class SendConcurrentStrategy {
        /**
         * Read with optInt, so a "send" object lacking a key gives 0 for that channel.
         */
        public int lwpConcurrency;
        public int quicConcurrency;

        public SendConcurrentStrategy() {
            this(0, 0);
        }

        public SendConcurrentStrategy(int lwpConcurrency, int quicConcurrency) {
            this.lwpConcurrency = lwpConcurrency;
            this.quicConcurrency = quicConcurrency;
        }

        public int getLwpConcurrency() {
            return lwpConcurrency;
        }

        public int getQuicConcurrency() {
            return quicConcurrency;
        }

        public void setLwpConcurrency(int lwpConcurrency) {
            this.lwpConcurrency = lwpConcurrency;
        }

        public void setQuicConcurrency(int quicConcurrency) {
            this.quicConcurrency = quicConcurrency;
        }
    }

    public static class SendStrategy {
        /**
         * -1 from the no-argument constructor; parsed strategies without a "delay" key get 0
         * instead.
         */
        public long delay;
        public SendConcurrentStrategy concurrentStrategy;

        public SendStrategy() {
            this(-1, new SendConcurrentStrategy());
        }

        public SendStrategy(long delay, SendConcurrentStrategy concurrentStrategy) {
            this.delay = delay;
            this.concurrentStrategy = concurrentStrategy;
        }

        public SendConcurrentStrategy getConcurrentStrategy() {
            return concurrentStrategy;
        }

        public long getDelay() {
            return delay;
        }

        public void setConcurrentStrategy(SendConcurrentStrategy concurrentStrategy) {
            this.concurrentStrategy = concurrentStrategy;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }
    }

    public static class RetryStrategy {
        /**
         * Must be above 0 for getSendStrategy to return anything, even when strategies are listed.
         */
        public int times;
        public List<SendStrategy> strategies;

        public RetryStrategy() {
            this(-1, null);
        }

        public RetryStrategy(int times, List<SendStrategy> strategies) {
            this.times = times;
            this.strategies = strategies;
        }

        public int getTimes() {
            return times;
        }

        public List<SendStrategy> getStrategies() {
            return strategies;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setStrategies(List<SendStrategy> strategies) {
            this.strategies = strategies;
        }
    }

    public static class Tools {

        public static final String trueValue = "1";
        public static final String falseValue = "0";
        public static final String enableKey = "enable";
        public static final String timeoutKey = "timeout";
        public static final String retryKey = "retry";
        public static final String timesKey = "times";
        public static final String strategiesKey = "strategies";
        public static final String delayKey = "delay";
        public static final String sendKey = "send";
        public static final String lwpKey = "lwp";
        public static final String quicKey = "quic";


        /**
         * Empty input gives null. Malformed JSON is caught and returns the map built so far, which
         * is empty if the root fails to parse. Keys whose value is not an object are skipped.
         */
        public static Map<String, SvrConfig> parseConfigMap(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            Map<String, SvrConfig> result = null;
            try {
                result = new HashMap<>();
                JSONObject root = new JSONObject(json);
                Iterator keys = root.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    JSONObject value = root.optJSONObject(key);
                    if (value != null) {
                        // parseSvrConfig can return null, so the map may hold null values, and
                        // lookups treat them as a miss.
                        result.put(key, parseSvrConfig(value));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;

        }

        public static SvrConfig parseSvrConfig(JSONObject value) {
            if (value == null) {
                return null;
            }

            SvrConfig result;
            try {
                // Enabled only when "enable" reads as the string "1"; anything else, including a
                // missing key, is disabled.
                boolean enabled = trueValue.equals(value.optString(enableKey));
                // A missing timeout becomes -1, which getDelay treats as unset.
                long timeout = value.optLong(timeoutKey, -1);
                RetryStrategy strategy;
                JSONObject retryObj = value.optJSONObject(retryKey);

                if(retryObj != null) {
                    // A missing "times" reads as 0, and getSendStrategy then returns null for
                    // every attempt.
                    int times = retryObj.optInt(timesKey);
                    List<SendStrategy> sendStrategies = null;
                    JSONArray sendStrategiesJson = retryObj.optJSONArray(strategiesKey);
                    if(sendStrategiesJson != null) {
                        sendStrategies = new ArrayList<>(sendStrategiesJson.length());
                        for(int i=0; i < sendStrategiesJson.length(); i++) {
                            JSONObject sendStrategiesItemJson = sendStrategiesJson.optJSONObject(i);
                            if(sendStrategiesItemJson != null) {
                                long delay = sendStrategiesItemJson.optLong(delayKey);
                                // Stays null without a "send" object, so getSendConcurrentStrategy
                                // can return null even when a strategy exists.
                                SendConcurrentStrategy sendConcurrentStrategy = null;
                                JSONObject sendObj = sendStrategiesItemJson.optJSONObject(sendKey);
                                if(sendObj != null) {
                                    int lwpConcurrency = sendObj.optInt(lwpKey);
                                    int quicConcurrency = sendObj.optInt(quicKey);
                                    sendConcurrentStrategy = new SendConcurrentStrategy(lwpConcurrency, quicConcurrency);
                                }
                                // Non-object items in the array are skipped, so a strategy's list
                                // position can differ from its position in the JSON.
                                sendStrategies.add(new SendStrategy(delay, sendConcurrentStrategy));
                            }
                        }
                    }
                    strategy = new RetryStrategy(times, sendStrategies);
                } else {
                    strategy = null;
                }
                result = new SvrConfig(enabled, timeout, strategy);

            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }

            return result;
        }

        /**
         * /im/sendtext patternKey = im/sendtext
         *
         * @param segments 需调用method.split("/")
         * @return patternKey
         */
        public static String buildPatternKey(String[] segments) {
            // Uses the last two segments: "/im/sendtext" splits into "", "im", "sendtext" and
            // gives "im/sendtext", so deeper paths map the same way. Fewer than two segments, as
            // for "username" with no slash, gives null.
            if (segments == null || segments.length < 2) {
                // 支持/username 这类short id
                return null;
            }

            String serviceName = segments[segments.length - 2];
            String methodName = segments[segments.length - 1];
            return StringUtils.join(serviceName, "/", methodName);
        }

        /**
         * /im/sendtext patternKey = im/*
         *
         * @param segments 需调用method.split("/")
         * @return patternKey
         */
        public static String buildWildcardKey(String[] segments) {
            if (segments == null || segments.length < 2) {
                // 支持/username 这类short id
                return null;
            }

            String serviceName = segments[segments.length - 2];
            return StringUtils.join(serviceName, "/*");
        }

        /**
         * 查找配置，不存在则返回null，method支持时间为两段/service/method
         */
        public static SvrConfig findConfig(Map<String, SvrConfig> configMap, String method) {
            if (configMap == null || configMap.isEmpty() ||
                    TextUtils.isEmpty(method)) {
                return null;
            }

            String[] segments = method.split("/");
            String patternKey = buildPatternKey(segments);
            SvrConfig svrConfig;

            if (!TextUtils.isEmpty(patternKey)) {
                svrConfig = configMap.get(patternKey);
                if (svrConfig != null) {
                    return svrConfig;
                }
            }

            String wildcardKey = buildWildcardKey(segments);
            if (!TextUtils.isEmpty(wildcardKey)) {
                svrConfig = configMap.get(wildcardKey);
                if (svrConfig != null) {
                    return svrConfig;
                }
            }
            svrConfig = configMap.get(getAnyPattern());

            return svrConfig;
        }

        public static String getAnyPattern() {
            return "*/*";
        }

        public static int getRetryTimes(SvrConfig svrConfig) {
            // -1 when there is no config or no retry strategy, matching the unset convention.
            if(svrConfig == null || svrConfig.getRetry() == null) {
                return -1;
            }

            return svrConfig.getRetry().getTimes();
        }

        /**
         * 第N次发送的策略
         */
        public static SendStrategy getSendStrategy(SvrConfig svrConfig, int times) {
            // null for a negative attempt, for times of 0 or less, or for a missing or empty
            // strategy list.
            if(svrConfig == null || times < 0 || svrConfig.getRetry() == null ||
                    svrConfig.getRetry().getTimes() <=0 || svrConfig.getRetry().getStrategies() == null
                    || svrConfig.getRetry().getStrategies().isEmpty()) {
                return null;
            }


            int size = svrConfig.getRetry().getStrategies().size();
            // Attempts past the end reuse the last entry: with 3 strategies, attempt 5 gets index
            // 2.
            if(times < size) {
                return svrConfig.getRetry().getStrategies().get(times);
            } else {
                return svrConfig.getRetry().getStrategies().get(size - 1);
            }
        }

        /**
         * 第times次发送的延时
         */
        public static long getDelay(SvrConfig svrConfig, int times) {
            long delay = -1;

            if(svrConfig == null || times < 0) {
                return delay;
            }

            // Attempt 0 prefers the configured timeout: a timeout of 500 gives 500, while a
            // timeout of -1 falls through to strategy 0's delay.
            if(times == 0 && svrConfig.getTimeout() >= 0) {
                delay = svrConfig.getTimeout();
            }

            // When no strategy applies, -1 is returned.
            if(delay < 0) {
                SendStrategy strategy = getSendStrategy(svrConfig, times);
                if (strategy != null) {
                    delay = strategy.getDelay();
                }
            }

            return delay;
        }

        /**
         * 第times发送，各通道的并发策略
         */
        public static SendConcurrentStrategy getSendConcurrentStrategy(SvrConfig svrConfig, int times) {
            if(svrConfig == null || times < 0) {
                return null;
            }

            SendStrategy strategy = getSendStrategy(svrConfig, times);
            if(strategy != null) {
                return strategy.getConcurrentStrategy();
            }

            return null;
        }

        /**
         * 检查method是否可以走近场网络
         */
        public static boolean isEnabledFor(Map<String, SvrConfig> configMap, String method) {
            if (configMap == null || configMap.isEmpty() ||
                    TextUtils.isEmpty(method)) {
                return false;
            }

            String[] segments = method.split("/");
            String patternKey = buildPatternKey(segments);
            SvrConfig svrConfig;

            if (!TextUtils.isEmpty(patternKey)) {
                svrConfig = configMap.get(patternKey);
                if (svrConfig != null) {
                    return svrConfig.isEnabled();
                }
            }

            String wildcardKey = buildWildcardKey(segments);
            if (!TextUtils.isEmpty(wildcardKey)) {
                svrConfig = configMap.get(wildcardKey);
                if (svrConfig != null) {
                    return svrConfig.isEnabled();
                }
            }

            svrConfig = configMap.get(getAnyPattern());
            if (svrConfig != null) {
                return svrConfig.isEnabled();
            }

            return false;
        }

        /**
         * 查找第一次发送的超时时间，不存在返回-1，method支持时间为两段/service/method
         */
        public static long findDelay(Map<String, SvrConfig> configMap, String method) {
            long delay = -1;
            if (configMap == null || configMap.isEmpty() ||
                    TextUtils.isEmpty(method)) {
                return delay;
            }

            String[] segments = method.split("/");
            String patternKey = buildPatternKey(segments);
            SvrConfig svrConfig;

            if (!TextUtils.isEmpty(patternKey)) {
                svrConfig = configMap.get(patternKey);
                if (svrConfig != null) {
                    delay = getDelay(svrConfig, 0);
                    if (delay >= 0) {
                        return delay;
                    }
                }
            }

            String wildcardKey = buildWildcardKey(segments);
            if (!TextUtils.isEmpty(wildcardKey)) {
                svrConfig = configMap.get(wildcardKey);
                if (svrConfig != null) {
                    delay = getDelay(svrConfig, 0);
                    if (delay >= 0) {
                        return delay;
                    }
                }
            }

            svrConfig = configMap.get(getAnyPattern());
            if (svrConfig != null) {
                delay = getDelay(svrConfig, 0);
            }

            return delay;
        }
    }

}
