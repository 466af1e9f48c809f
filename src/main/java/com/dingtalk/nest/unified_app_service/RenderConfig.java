/*
 * Bundles the settings a render call takes: session and trace ids, URL, view id, headless flag,
 * source view id, startup parameters and runtime mode. All fields are public and mutable. The
 * constructors set defaults of -1 for viewId and SANDBOXEDWORKERRENDER for runtimeMode.
 */
package com.dingtalk.nest.unified_app_service;

public final class RenderConfig {
  public String sessionId;

  public String url;

  public long viewId;

  public String traceId;

  public boolean headless;

  public String sourceViewId;

  public String startupParams;

  public AutomatorSessionRuntimeMode runtimeMode;

  public RenderConfig(String sessionId, String url, long viewId, String traceId, boolean headless, String sourceViewId, String startupParams, AutomatorSessionRuntimeMode runtimeMode)
  {
    // Defaults are set first. viewId is always overwritten by the argument, while runtimeMode
    // keeps its default only when null is passed.
    this.viewId = -1;
    this.runtimeMode = AutomatorSessionRuntimeMode.SANDBOXEDWORKERRENDER;
    this.sessionId = sessionId;
    this.url = url;
    this.viewId = viewId;
    this.traceId = traceId;
    this.headless = headless;
    this.sourceViewId = sourceViewId;
    this.startupParams = startupParams;
    if (runtimeMode != null)
      this.runtimeMode = runtimeMode;
  }

  public boolean getHeadless()
  {
    return headless;
  }
  public AutomatorSessionRuntimeMode getRuntimeMode()
  {
    return runtimeMode;
  }
  public String getSessionId()
  {
    return sessionId;
  }
  public String getSourceViewId()
  {
    return sourceViewId;
  }
  public String getStartupParams()
  {
    return startupParams;
  }
  public String getTraceId()
  {
    return traceId;
  }
  public String getUrl()
  {
    return url;
  }
  public long getViewId()
  {
    return viewId;
  }

  @Override
  public String toString()
  {
    // String concatenation prints null fields as null; for example, a null sessionId gives
    // RenderConfig{sessionId=null,url=...}.
    return "RenderConfig" + "{" +
      "sessionId=" + sessionId + "," +
      "url=" + url + "," +
      "viewId=" + viewId + "," +
      "traceId=" + traceId + "," +
      "headless=" + headless + "," +
      "sourceViewId=" + sourceViewId + "," +
      "startupParams=" + startupParams + "," +
      "runtimeMode=" + runtimeMode +
      "}";
  }

  public RenderConfig()
  {
    // Same defaults as the full constructor; all other fields stay null or false.
    this.viewId = -1;
    this.runtimeMode = AutomatorSessionRuntimeMode.SANDBOXEDWORKERRENDER;
  }
}
