package com.alibaba.dingtalk.dingtalkframework.impl.slot;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotManager;

import unnamed.FlagUtils;
import unnamed.Slot;

/**
 * Forwards every call unchanged to FlagUtils.BrowserHost and keeps no slot state itself.
 */
public class SlotManagerImpl extends SlotManager {

  @Override
  public void registerSlot(Slot node) {
    FlagUtils.BrowserHost.registerSlot(node);
  }

  @Override
  public void unregisterSlot(Slot node) {
    FlagUtils.BrowserHost.unregisterSlot(node);
  }

  @Override
  public void updateSlot(Slot node) {
    FlagUtils.BrowserHost.updateSlot(node);
  }

  @Override
  public void removeSlot(Slot node) {
    FlagUtils.BrowserHost.removeSlot(node);
  }
}
