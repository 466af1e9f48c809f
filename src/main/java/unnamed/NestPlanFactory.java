/*
 * Builds a plan from a runtime config and a plugin handler from a handler config.
 */
package unnamed;

import com.dingtalk.nest.unified_app_service.PlanRuntimeConfig;
import com.dingtalk.nest.unified_app_service.PluginHandlerConfig;

public interface NestPlanFactory {
    NestPlan createPlan(PlanRuntimeConfig planRuntimeConfig);

    PluginExecutor createPluginHandler(PluginHandlerConfig pluginHandlerConfig);
}
