/*
 * Reads a container's native-library settings from the ConfigItem handed to setSettings. Both
 * getters pass their slot key, the stored item and this object to SlotUtils, so before setSettings
 * they pass a null item. getLibraries names DynamicSoInfo as the element implementation of the
 * "value" list, with NativeLibraryConfig as element type. isEmpty returns true unconditionally.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.dso;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import java.util.List;

import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.ContainerConfig;
import unnamed.EmptyCheckable;
import unnamed.NativeLibraryConfig;
import unnamed.PropertyAnnotation;

public class DynamicSoContainer$$Impl implements Configurable, ContainerConfig, EmptyCheckable {
  public ConfigItem slots;

  public DynamicSoContainer$$Impl() {
  }

  @Override
  public void setSettings(ConfigItem settings) {
    this.slots = settings;
  }

  @Override
  public ConfigItem getSettings2() {
    return this.slots;
  }

  @Override
  @PropertyAnnotation(
    value = "value",
    description = "",
    defaultValue = SlotDefaultValue.EMPTY
  )
  public List<NativeLibraryConfig> getLibraries() {
    return SlotUtils.getSlotList(this.slots, "value", this, "com.alibaba.dingtalk.dingtalkframework.widget.dso.DynamicSoInfo", NativeLibraryConfig.class);
  }

  @Override
  @PropertyAnnotation(
    value = "x86Keep",
    description = "",
    defaultValue = SlotDefaultValue.EMPTY
  )
  public List<String> getX86Keep() {
    return SlotUtils.getSlotStringList(this.slots, "x86Keep", this);
  }

  @Override
  public boolean isEmpty() {
    return true;
  }
}
