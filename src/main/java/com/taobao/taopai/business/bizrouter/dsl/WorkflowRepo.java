/*
 * Holds parsed workflows by scene name, returning null for an empty name or one never stored.
 */
package com.taobao.taopai.business.bizrouter.dsl;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import android.annotation.Nullable;

public class WorkflowRepo {
    public Map<String, Workflow> workflows = new HashMap<>(0x20);

    @Nullable
    public Workflow getWorkflow(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else if (workflows.containsKey(name)) {
            return workflows.get(name);
        } else {
            return null;
        }
    }
}
