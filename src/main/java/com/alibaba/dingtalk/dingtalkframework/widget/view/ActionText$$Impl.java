/*
 * Provides a configured action and label for a host of type H. setSettings stores the ConfigItem,
 * and the getters read the "action" and "text" slots from it through SlotUtils on every call.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.view;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import unnamed.ActionTextSlot;
import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.EmptyCheckable;
import unnamed.PropertyAnnotation;
import unnamed.SlotAction;

public class ActionText$$Impl<H> implements Configurable, ActionTextSlot<H>, EmptyCheckable {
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
    @PropertyAnnotation(defaultValue = SlotDefaultValue.REQUIRED, description = "", value = "action")
    public SlotAction<H> getAction() {
        // Unlike the text, the required action is looked up as a typed SlotAction object.
        return SlotUtils.getSlot(this.slots, "action", this, "", SlotAction.class, false);
    }

    @Override
    @PropertyAnnotation(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "text")
    public String getText(H obj) {
        // The host argument is not consulted, so every host gets the same configured text.
        return SlotUtils.getSlotString(this.slots, "text", this);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
