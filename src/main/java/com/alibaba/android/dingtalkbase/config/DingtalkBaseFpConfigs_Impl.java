/*
 * Exposes two feature config slots through the ServiceHub request registered as
 * dt_fp_config_container, the same name as its ElementInfo. The constructor fetches the container,
 * setSettings can replace it, and getSettings2 returns whichever is current.
 */
package com.alibaba.android.dingtalkbase.config;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import java.util.List;

import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.ElementInfo;
import unnamed.PropertyAnnotation;
import unnamed.ServiceHub;
import unnamed.SlotItem;

@ElementInfo("dt_fp_config_container")
public class DingtalkBaseFpConfigs_Impl implements Configurable {

    public ConfigItem configContainer;

    @Override
    public ConfigItem getSettings2() {
        return  configContainer;
    }

    @Override
    public void setSettings(ConfigItem settings) {
        this.configContainer = settings;
    }

    @PropertyAnnotation(value = "dt_global_watermark_enabled_fp_config_slot", defaultValue = SlotDefaultValue.EMPTY, description = "")
    public List getGlobalWatermarkSlot() {
        // The slot key is the config key with the _fp_config_slot suffix added, and the container
        // may be null if no hub existed at construction.
        return SlotUtils.getSlotList(configContainer, "dt_global_watermark_enabled_fp_config_slot", this, "", SlotItem.class);
    }

    @PropertyAnnotation(value = "dt_switch_org_enabled_fp_config_slot", defaultValue = SlotDefaultValue.EMPTY, description = "")
    public List getSwitchOrgSlot() {
        return SlotUtils.getSlotList(configContainer, "dt_switch_org_enabled_fp_config_slot", this, "", SlotItem.class);
    }

    
    /**
     * The container is looked up once, here, so a hub published after construction is not picked
     * up.
     */
    public DingtalkBaseFpConfigs_Impl() {
        // With no hub the container stays null, and setSettings can fill it later.
        if(ServiceHub.instance == null) {
            configContainer = null;
        } else {
            configContainer = ServiceHub.instance.getRequest("dt_fp_config_container");
        }
    }

    
}
