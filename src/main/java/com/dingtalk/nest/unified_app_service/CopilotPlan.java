/*
 * Pairs a plan string with the list of plugin instances it uses. CopilotContainer.executeRawPlan
 * takes an instance of this. It is a plain holder with public fields, getters and toString.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.ArrayList;

/**
 * copilot执行计划
 */
public final class CopilotPlan {
    /**
     *  plan              计划字符串
     */
    public String plan;
    /**
     *  pluginInstances   计划使用的插件实例列表
     */
    public ArrayList<PluginInstance> pluginInstances;

    public String getPlan() {
        return plan;
    }

    public ArrayList<PluginInstance> getPluginInstances() {
        return pluginInstances;
    }

    @Override
    public String toString() {
        // The plugin list prints through ArrayList.toString, which shows each element's own string
        // form in square brackets, or as "null" when no list is set.
        StringBuilder b = new StringBuilder("CopilotPlan{");
        b.append("plan=").append(plan);
        b.append(",");
        b.append("pluginInstances=").append(pluginInstances);
        b.append("}");
        return b.toString();
    }

    /**
     * The list reference is stored as passed, not copied, so later changes to the caller's list
     * are visible through this plan.
     */
    public CopilotPlan(String plan, ArrayList<PluginInstance> pluginInstances) {
        this.plan = plan;
        this.pluginInstances = pluginInstances;
    }

    public CopilotPlan() {
    }
}
