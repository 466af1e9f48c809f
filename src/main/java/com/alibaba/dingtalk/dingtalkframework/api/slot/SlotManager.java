/*
 * Abstract registry for slot change listeners, with register, update, remove and unregister
 * operations; getInstance returns the runtime's manager, or null when the runtime is unset.
 */
package com.alibaba.dingtalk.dingtalkframework.api.slot;

import unnamed.AppRuntime;
import unnamed.SlotChangeListener;

public abstract class SlotManager {
    public static SlotManager getInstance() {
        if (AppRuntime.instance == null) {
            return null;
        }
        return AppRuntime.instance.getSlotManager();
    }

    public abstract void registerSlot(SlotChangeListener slot);

    public abstract void removeSlot(SlotChangeListener slot);

    public abstract void unregisterSlot(SlotChangeListener slot);

    public abstract void updateSlot(SlotChangeListener slot);
}
