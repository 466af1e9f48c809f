/*
 * Abstract logging contract: sessions opened and closed by key, named events with text or map
 * parameters, success or failure results with an optional throwable, and error messages. Switches
 * for sampling, debug and enablement are also declared. No behavior is defined here; subclasses
 * decide where each call goes.
 */
package com.taobao.taopai.tracking;

import java.util.Map;

public abstract class TixelMission {


    /**
     * Pairs a code and message with a retry counter that starts at 0.
     */
    public static class MissionParams {
        public int retryCount = 0;
        public int code;
        public String message;

        public MissionParams(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public abstract void setSampled(boolean value);


    public abstract void setDebug(boolean b);


    public abstract void setEnabled(boolean enabled);


    public abstract void logError(String message);


    public abstract void beginSession(final String key);

    public abstract void endSession(final String key);

    public abstract void logEvent(final String eventName, final String eventParams);

    public abstract void logEventWithParams(final String eventName, Map<String, Object> params);

    public abstract void logResult(final String eventName, final boolean isSuccess, Throwable extras);

    public abstract void logResultWithParams(final String eventName, final boolean isSuccess,
                                             Throwable throwable,
                                             Map<String, Object> extras);
}
