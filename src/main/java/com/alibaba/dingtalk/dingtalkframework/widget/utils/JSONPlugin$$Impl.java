/*
 * Binds the abstract JSON plugin to configuration: setSettings stores a ConfigItem, and
 * getJsonString reads the "value" slot from it through SlotUtils. That slot holds the text that
 * the inherited activate method merges into this object.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.utils;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.EmptyCheckable;
import unnamed.PropertyAnnotation;

public class JSONPlugin$$Impl extends JSONPlugin implements Configurable, EmptyCheckable {
    public ConfigItem slots;

    @Override
    public void setSettings(ConfigItem value) {
        // Replacing the settings does not merge anything; activate has to run again before the new
        // JSON text reaches this object.
        this.slots = value;
    }

    @Override
    public ConfigItem getSettings2() {
        return this.slots;
    }

    @Override
    @PropertyAnnotation(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "value")
    public String getJsonString() {
        // The JSON text comes from the "value" slot. activate parses whatever this returns
        // each time it runs.
        return SlotUtils.getSlotString(this.slots, "value", this);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
