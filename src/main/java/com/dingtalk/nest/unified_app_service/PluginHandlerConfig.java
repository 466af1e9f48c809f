/*
 * Carries a trace id, the config passed to createPluginHandler, with a getter and a toString built
 * through KeyBuilder; the no-argument constructor leaves the trace id null.
 */
package com.dingtalk.nest.unified_app_service;

import unnamed.KeyBuilder;

public final class PluginHandlerConfig {
  public String traceId;

  public PluginHandlerConfig(String traceId)
  {
    this.traceId = traceId;
  }

  public String getTraceId()
  {
    return traceId;
  }

  @Override
  public String toString()
  {
    return KeyBuilder.build(new StringBuilder("PluginHandlerConfig{traceId="), traceId, "}");
  }

  public PluginHandlerConfig() {}
}
