/*
 * Describes one native library by its name plus per-ABI download entries, read from the ConfigItem
 * given to setSettings. The arm64-v8a and armeabi slots are fetched through SlotUtils.getSlot,
 * which is given DynamicSoDownloadInfo as implementation, NativeLibrary as type and false as the
 * last flag. name is a plain string slot. isEmpty always returns true.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.dso;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.EmptyCheckable;
import unnamed.NativeLibrary;
import unnamed.NativeLibraryConfig;
import unnamed.PropertyAnnotation;

public class DynamicSoInfo$$Impl implements Configurable, NativeLibraryConfig, EmptyCheckable {
  public ConfigItem slots;

  public DynamicSoInfo$$Impl() {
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
    value = "name",
    description = "",
    defaultValue = SlotDefaultValue.REQUIRED
  )
  public String getName() {
    return SlotUtils.getSlotString(this.slots, "name", this);
  }

  @Override
  @PropertyAnnotation(
    value = "arm64-v8a",
    description = "",
    defaultValue = SlotDefaultValue.EMPTY
  )
  public NativeLibrary getArm64Library() {
    // Slot keys are ABI names, so "arm64-v8a" here and "armeabi" below must match the keys used in
    // the settings.
    return SlotUtils.getSlot(this.slots, "arm64-v8a", this, "com.alibaba.dingtalk.dingtalkframework.widget.dso.DynamicSoDownloadInfo", NativeLibrary.class, false);
  }

  @Override
  @PropertyAnnotation(
    value = "armeabi",
    description = "",
    defaultValue = SlotDefaultValue.EMPTY
  )
  public NativeLibrary getArmeabiLibrary() {
    return SlotUtils.getSlot(this.slots, "armeabi", this, "com.alibaba.dingtalk.dingtalkframework.widget.dso.DynamicSoDownloadInfo", NativeLibrary.class, false);
  }

  @Override
  public boolean isEmpty() {
    return true;
  }
}
