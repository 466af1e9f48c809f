/*
 * Carries the settings for starting a worker as text: a session id, a script URL, a trace id and
 * startup parameters, with getters and a toString.
 */
package com.dingtalk.nest.unified_app_service;

import unnamed.KeyBuilder;

public final class WorkerConfig {
    public String sessionId;

    public String scriptUrl;

    public String traceId;

    public String startupParams;

    public WorkerConfig(String sessionId, String scriptUrl, String traceId, String startupParams) {
        this.sessionId = sessionId;
        this.scriptUrl = scriptUrl;
        this.traceId = traceId;
        this.startupParams = startupParams;
    }

    /**
     * The no-argument constructor leaves all four fields null; the fields are public and can be
     * set afterwards.
     */
    public WorkerConfig() {
    }

    public String getScriptUrl() {
        return scriptUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStartupParams() {
        return startupParams;
    }

    public String getTraceId() {
        return traceId;
    }

    @Override
    public String toString() {
        // startupParams is passed to the builder separately, together with the closing brace.
        return KeyBuilder.build(new StringBuilder("WorkerConfig{sessionId=").append(sessionId).append(",scriptUrl=").append(scriptUrl)
                .append(",traceId=").append(traceId).append(",startupParams="), startupParams, "}");
    }
}
