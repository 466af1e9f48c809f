/*
 * Describes one entry of a configured language list. setSettings supplies the ConfigItem, and the
 * getters read the code, required and title slots from it through SlotUtils on every call. The
 * code and title slots are marked required; the required slot defaults to empty.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.medusa;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.EmptyCheckable;
import unnamed.PropertyAnnotation;
import unnamed.SlotInput;

public class MedusaLanguage$$Impl implements Configurable, SlotInput, EmptyCheckable {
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
    @PropertyAnnotation(defaultValue = SlotDefaultValue.REQUIRED, description = "", value = "code")
    public String getCode() {
        return SlotUtils.getSlotString(this.slots, "code", this);
    }

    @Override
    @PropertyAnnotation(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "required")
    public String getRequiredValue() {
        // The key string "required" decides which slot is read, not the method name
        // getRequiredValue.
        return SlotUtils.getSlotString(this.slots, "required", this);
    }

    @Override
    @PropertyAnnotation(defaultValue = SlotDefaultValue.REQUIRED, description = "", value = "title")
    public String getTitle() {
        return SlotUtils.getSlotString(this.slots, "title", this);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
