/*
 * Exposes the lightapp_impl_ep_mgr extension point and resolves its webpage_lifecycle slot into a
 * WebPageLifecycle. The ConfigItem comes from ServiceHub at construction or is supplied later
 * through setSettings. getWebPageLifecycle reads whichever ConfigItem is current on each call, so
 * replacing the settings changes what it resolves.
 */
package com.alibaba.dingtalk.runtimebase.extensinpoint;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.ElementInfo;
import unnamed.PropertyAnnotation;
import unnamed.ServiceHub;

@ElementInfo("lightapp_impl_ep_mgr")
public class EpLightappContainer implements Configurable {
    public ConfigItem container;
    {
        // This runs at construction. If no ServiceHub stands yet, container stays null until
        // setSettings supplies one.
        container = (ServiceHub.instance == null) ? null : ServiceHub.instance.definitions.get("lightapp_impl_ep_mgr");
    }

    @Override
    public ConfigItem getSettings2() {
        return container;
    }

    @Override
    public void setSettings(ConfigItem container) {
        this.container = container;
    }

    @PropertyAnnotation(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "webpage_lifecycle")
    public WebPageLifecycle getWebPageLifecycle() {
        // The slot name passed here must equal the PropertyAnnotation value above, or the
        // annotation and the lookup refer to different slots.
        return SlotUtils.getSlot(container, "webpage_lifecycle", this, "", WebPageLifecycle.class, false);
    }
}
