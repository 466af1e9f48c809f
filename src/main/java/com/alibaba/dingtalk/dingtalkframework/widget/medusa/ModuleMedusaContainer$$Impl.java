/*
 * Supplies a data-source string from configuration: setSettings stores a ConfigItem, and
 * getDataSource reads from that item through SlotUtils each time it is called.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.medusa;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.DataSourceConfig;
import unnamed.EmptyCheckable;
import unnamed.PropertyAnnotation;

public class ModuleMedusaContainer$$Impl implements Configurable, DataSourceConfig, EmptyCheckable {
    public ConfigItem slots;

    @Override
    public void setSettings(ConfigItem value) {
        this.slots = value;
    }

    @Override
    public ConfigItem getSettings2() {
        return this.slots;
    }

    @Override
    @PropertyAnnotation(defaultValue = SlotDefaultValue.REQUIRED, description = "", value = "value")
    public String getDataSource() {
        // Here the data source is stored under the slot key "value", not "dataSource" as in the
        // app-level container.
        return SlotUtils.getSlotString(this.slots, "value", this);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
