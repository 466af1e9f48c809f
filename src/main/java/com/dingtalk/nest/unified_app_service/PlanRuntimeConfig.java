/*
 * Carries a trace id, the config passed to createPlanRuntime, with a getter and a toString built
 * through KeyBuilder.
 */
package com.dingtalk.nest.unified_app_service;

import unnamed.KeyBuilder;

public final class PlanRuntimeConfig {
  public String traceId;

  public PlanRuntimeConfig(String traceId)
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
    return KeyBuilder.build(new StringBuilder("PlanRuntimeConfig{traceId="), traceId, "}");
  }

  public PlanRuntimeConfig() {}
}
