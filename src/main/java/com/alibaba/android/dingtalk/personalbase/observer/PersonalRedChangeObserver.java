/*
 * Abstract callback that receives a red-dot key and its non-null TaskSlot view model.
 */
package com.alibaba.android.dingtalk.personalbase.observer;

import android.annotation.NonNull;
import unnamed.TaskSlot;

public abstract class PersonalRedChangeObserver {

    public abstract void onRedDotChanged(String dotKey, @NonNull TaskSlot dotViewModel);
}
