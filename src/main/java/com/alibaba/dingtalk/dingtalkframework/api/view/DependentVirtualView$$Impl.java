/*
 * Reads view properties from an attached ConfigItem: setSettings stores it, getDepend reads the
 * required depend slot through SlotUtils, and getVisible reads a boolean under the visible key.
 * isEmpty reports true whatever settings are attached.
 */
package com.alibaba.dingtalk.dingtalkframework.api.view;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import unnamed.Configurable;
import unnamed.DependentVirtualView;
import unnamed.EmptyCheckable;
import unnamed.PropertyAnnotation;
import unnamed.ConfigItem;

public class DependentVirtualView$$Impl implements Configurable, DependentVirtualView, EmptyCheckable {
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
    @PropertyAnnotation(defaultValue = SlotDefaultValue.REQUIRED, description = "", value = "depend")
    public Object getDepend() {
        // The key matches the annotation's value, and the annotation marks this slot as required.
        return SlotUtils.getSlot(this.context, "depend", this, "", Object.class, false);
    }

    @Override
    @PropertyAnnotation(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "visible")
    public Boolean getVisible() {
        ConfigItem serviceRequest = this.context;
        // With no settings attached, visibility is null rather than false, so callers can tell
        // unset from hidden.
        if (serviceRequest == null) {
            return null;
        }
        return serviceRequest.getBoolean("visible", SlotUtils.resolveContext(this));
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
