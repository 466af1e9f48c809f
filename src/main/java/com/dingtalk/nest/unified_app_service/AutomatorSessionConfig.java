/*
 * Describes how an Automator session is created: the bound context id, headless and debug flags,
 * startup parameters, the target page and script URLs, the source view id, the runtime mode and
 * environment parameters. AutomatorService.startAutomatorSession and startAutomatorDebugSession
 * take an instance of this. The booleans default to false and runtimeMode to
 * SANDBOXEDWORKERRENDER, while all references default to null.
 */
package com.dingtalk.nest.unified_app_service;

/**
 * Automator session的配置参数
 */
public final class AutomatorSessionConfig {
    /**
     * 创建session绑定的context id
     */
    public String contextId;
    /**
     * session 是否处于 headless 模式
     */
    public boolean headless = false;
    /**
     * 创建session的启动参数
     */
    public String startupParams;
    /**
     * 创建session的主页面
     */
    public String targetUrl;
    /**
     * 创建session主页面的script url
     */
    public String scriptUrl;
    /**
     * 创建session的sourceViewId
     */
    public String sourceViewId;
    /**
     * 是否启用调试相关功能
     */
    public boolean debug = false;
    /**
     * session的运行时
     */
    public AutomatorSessionRuntimeMode runtimeMode = AutomatorSessionRuntimeMode.SANDBOXEDWORKERRENDER;
    /**
     * session 的运行时环境参数
     */
    public AutomatorSessionEnvParams envParams;

    public String getContextId() {
        return contextId;
    }

    public boolean getDebug() {
        return debug;
    }

    public AutomatorSessionEnvParams getEnvParams() {
        return envParams;
    }

    public boolean getHeadless() {
        return headless;
    }

    public AutomatorSessionRuntimeMode getRuntimeMode() {
        return runtimeMode;
    }

    public String getScriptUrl() {
        return scriptUrl;
    }

    public String getSourceViewId() {
        return sourceViewId;
    }

    public String getStartupParams() {
        return startupParams;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String toString() {
        // envParams is appended through its own toString, or as "null" when it is unset. The
        // booleans print as true or false.
        StringBuilder b = new StringBuilder("AutomatorSessionConfig{");
        b.append("contextId=").append(contextId);
        b.append(",");
        b.append("headless=").append(headless);
        b.append(",");
        b.append("startupParams=").append(startupParams);
        b.append(",");
        b.append("targetUrl=").append(targetUrl);
        b.append(",");
        b.append("scriptUrl=").append(scriptUrl);
        b.append(",");
        b.append("sourceViewId=").append(sourceViewId);
        b.append(",");
        b.append("debug=").append(debug);
        b.append(",");
        b.append("runtimeMode=").append(runtimeMode);
        b.append(",");
        b.append("envParams=").append(envParams);
        b.append("}");
        return b.toString();
    }

    /**
     * Only runtimeMode is protected against null: passing null keeps SANDBOXEDWORKERRENDER. Every
     * other argument, including a null envParams or empty URLs, is stored as given. Several String
     * parameters sit next to each other, so a swapped pair compiles silently.
     */
    public AutomatorSessionConfig(String contextId, boolean headless, String startupParams, String targetUrl, String scriptUrl, String sourceViewId, boolean debug, AutomatorSessionRuntimeMode runtimeMode, AutomatorSessionEnvParams envParams) {
        this.contextId = contextId;
        this.headless = headless;
        this.startupParams = startupParams;
        this.targetUrl = targetUrl;
        this.scriptUrl = scriptUrl;
        this.sourceViewId = sourceViewId;
        this.debug = debug;
        if (runtimeMode != null) {
            this.runtimeMode = runtimeMode;
        }
        this.envParams = envParams;
    }

    /**
     * Leaves headless and debug false, runtimeMode at its default, and every string and envParams
     * null.
     */
    public AutomatorSessionConfig() {
    }
}
