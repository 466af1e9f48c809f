/*
 * Adapts a ConfigItem to the ConfigExtensions interface. setSettings stores the item in the public
 * slot field and getSettings2 returns it. value() reads the "value" key from it as a list of
 * ConfigSource plugins through SlotUtils.getSlotList.
 */
package com.alibaba.dingtalk.dingtalkframework.impl.config;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

import java.util.List;

import unnamed.ConfigExtensions;
import unnamed.ConfigItem;
import unnamed.ConfigSource;
import unnamed.Configurable;
import unnamed.EmptyCheckable;
import unnamed.PropertyAnnotation;

public class ConfigExtensions$$Impl implements Configurable, ConfigExtensions
      ,EmptyCheckable {

  public ConfigItem slot;

  @Override
  public ConfigItem getSettings2() {
    return slot;
  }
  @Override
  public boolean isEmpty() {
    // Reports empty whatever slot holds and whatever value() would return.
    return true;
  }
  @Override
  public void setSettings(ConfigItem slot) {
    this.slot = slot;
  }
  @Override
  @PropertyAnnotation(value = "value", description = "", defaultValue = SlotDefaultValue.EMPTY)
  public List<ConfigSource> value() {
    return com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils.getSlotList(slot, "value", this, "", ConfigSource.class);
  }
}
