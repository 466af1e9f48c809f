/*
 * Creates plugin handlers and plan runtimes, reporting each result through the callback given with
 * its config.
 */
package com.dingtalk.nest.unified_app_service;

public abstract class PlatformDependencyFactoryAsync {
  public abstract void createPluginHandler(PluginHandlerConfig config, PluginHandlerCallback callback);

  public abstract void createPlanRuntime(PlanRuntimeConfig config, PlanRuntimeCallback callback);
}
