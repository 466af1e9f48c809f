/*
 * Lets SlotManager callers register, unregister, update and remove SlotChangeListener nodes, while
 * the listener bookkeeping lives in ServiceHub.instance.
 */
package com.alibaba.dingtalk.dingtalkframework.impl.slot;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotManager;

import unnamed.ServiceHub;
import unnamed.SlotChangeListener;

/**
 * Forwards every call unchanged to the ServiceHub and keeps no slot state itself.
 */
public class SlotManagerImpl extends SlotManager {

  @Override
  public void registerSlot(SlotChangeListener node) {
    // Needs ServiceHub.instance to be non-null before any of these calls.
    ServiceHub.instance.registerSlot(node);
  }

  @Override
  public void unregisterSlot(SlotChangeListener node) {
    ServiceHub.instance.unregisterSlot(node);
  }

  @Override
  public void updateSlot(SlotChangeListener node) {
    ServiceHub.instance.updateSlot(node);
  }

  @Override
  public void removeSlot(SlotChangeListener node) {
    ServiceHub.instance.removeSlot(node);
  }
}
