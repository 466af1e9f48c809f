/*
 * Reads one downloadable native library's size, url and hash from the ConfigItem given to
 * setSettings. url and hash go through SlotUtils.getSlotString. size instead calls getLong on the
 * item directly, with the context from SlotUtils.resolveContext. isEmpty returns true regardless
 * of content.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.dso;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.EmptyCheckable;
import unnamed.NativeLibrary;
import unnamed.PropertyAnnotation;

public class DynamicSoDownloadInfo$$Impl implements Configurable, NativeLibrary, EmptyCheckable {
  public ConfigItem slots;

  public DynamicSoDownloadInfo$$Impl() {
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
    value = "size",
    description = "",
    defaultValue = SlotDefaultValue.REQUIRED
  )
  public Long getSize() {
    // Without settings this returns null and skips resolveContext, even though the annotation
    // marks size as required.
    return this.slots == null ? null : this.slots.getLong("size", SlotUtils.resolveContext(this));
  }

  @Override
  @PropertyAnnotation(
    value = "url",
    description = "",
    defaultValue = SlotDefaultValue.REQUIRED
  )
  public String getUrl() {
    return SlotUtils.getSlotString(this.slots, "url", this);
  }

  @Override
  @PropertyAnnotation(
    value = "hash",
    description = "",
    defaultValue = SlotDefaultValue.REQUIRED
  )
  public String getHash() {
    return SlotUtils.getSlotString(this.slots, "hash", this);
  }

  @Override
  public boolean isEmpty() {
    return true;
  }
}
