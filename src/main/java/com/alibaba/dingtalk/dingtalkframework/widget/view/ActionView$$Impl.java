/*
 * Configures an action view for a host of type H. setSettings stores the ConfigItem, and getAction
 * and getText read the "action" and "text" slots from it through SlotUtils. createActionView
 * returns null here, so this class builds no view of its own.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.view;

import android.view.View;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import unnamed.ActionViewProvider;
import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.EmptyCheckable;
import unnamed.PropertyAnnotation;
import unnamed.SlotAction;

public class ActionView$$Impl<H> implements Configurable, ActionViewProvider<H>, EmptyCheckable {
    public ConfigItem slots;

    @Override
    public View createActionView(H obj) {
        return null;
    }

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
        // The action slot is required and is read as a SlotAction object rather than as a string.
        return SlotUtils.getSlot(this.slots, "action", this, "", SlotAction.class, false);
    }

    @Override
    @PropertyAnnotation(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "text")
    public String getText(H obj) {
        // obj is ignored, so the text is the same for every host.
        return SlotUtils.getSlotString(this.slots, "text", this);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
