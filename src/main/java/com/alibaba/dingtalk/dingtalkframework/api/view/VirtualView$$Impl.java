/*
 * Holds a ConfigItem set through setSettings and reads the visible boolean from it; isEmpty is
 * fixed at true.
 */
package com.alibaba.dingtalk.dingtalkframework.api.view;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import unnamed.Configurable;
import unnamed.EmptyCheckable;
import unnamed.PropertyAnnotation;
import unnamed.ConfigItem;
import unnamed.ViewVisibility;

public class VirtualView$$Impl implements Configurable, ViewVisibility, EmptyCheckable {
    public ConfigItem context;

    @Override
    public ConfigItem getSettings2() {
        return this.context;
    }

    @Override
    public void setSettings(ConfigItem serviceRequest) {
        this.context = serviceRequest;
    }

    @Override
    @PropertyAnnotation(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "visible")
    public Boolean getVisible() {
        ConfigItem serviceRequest = this.context;
        // No settings means null rather than false, so callers can tell an unset property from a
        // hidden one.
        if (serviceRequest == null) {
            return null;
        }
        // Resolves the context from this object on every call; nothing is cached between reads.
        return serviceRequest.getBoolean("visible", SlotUtils.resolveContext(this));
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
