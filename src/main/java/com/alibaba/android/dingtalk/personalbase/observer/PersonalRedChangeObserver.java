package com.alibaba.android.dingtalk.personalbase.observer;

import unnamed.NonNull4;
import unnamed.TaskSlot;

public abstract class PersonalRedChangeObserver {

    /**
     * This is the only method subclasses must implement. dotKey tells which dot changed.
     */
    public abstract void onRedDotChanged(String dotKey, @NonNull4 TaskSlot dotViewModel);
}
