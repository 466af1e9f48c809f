/*
 * Combines the enabled flags of an ordered list of slot items into one Boolean, with or without
 * per-call args, while the two merge overloads return null. Each mergeFlag overload walks the list
 * once and logs each item's name and flag. It takes the first item's flag as the base and folds
 * every later flag with AND when requireAll is set and with OR otherwise. The two mergeFlag
 * overloads differ only in whether isEnabled receives args.
 */
package com.alibaba.dingtalk.fpconfig.framework.impl;

import java.util.List;

import unnamed.ConfigResult;
import unnamed.FpConfigLog;
import unnamed.MergeStrategy;
import unnamed.SlotItem;
import android.annotation.Nullable;

/**
 * 合并不同实现的列表
 */
public final class DefaultFpConfigMergeStrategy implements MergeStrategy {

    @Nullable
    @Override
    public ConfigResult merge(@Nullable List<? extends SlotItem> list, boolean requireAll, @Nullable Object[] args) {
        return null;
    }

    @Nullable
    @Override
    public Boolean mergeFlag(@Nullable List<? extends SlotItem> list, boolean requireAll, @Nullable Object[] args) {
        // Stays null for a null or empty list, so callers must handle a null result as well as
        // true and false.
        Boolean result = null;
        if (list != null) {
            for (SlotItem slotItem : list) {
                // A null from isEnabled counts as false, so the fold only ever sees true or false.
                boolean applySuitability = Boolean.TRUE.equals(slotItem.isEnabled(args));
                Boolean current = Boolean.valueOf(applySuitability);
                FpConfigLog.INSTANCE.debug(slotItem.getName() + ": " + applySuitability);
                if (result == null) {
                    //1.优先级最高的slot处理第一个slot的时候设置第一个基准状态
                    result = Boolean.valueOf(applySuitability);
                } else if (requireAll) {
                    // AND fold: with requireAll, flags [true, true, false] give true, true, false
                    // in turn, and any single false makes the final result false.
                    if (result.booleanValue() && current.booleanValue()) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else if (!requireAll && !result.booleanValue() && !current.booleanValue()) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    @Nullable
    @Override
    public ConfigResult merge(@Nullable List<? extends SlotItem> list, boolean requireAll) {
        return null;
    }

    @Nullable
    @Override
    public Boolean mergeFlag(@Nullable List<? extends SlotItem> list, boolean requireAll) {
        Boolean result = null;
        if (list != null) {
            for (SlotItem slotItem : list) {
                boolean applySuitability = Boolean.TRUE.equals(slotItem.isEnabled());
                Boolean current = Boolean.valueOf(applySuitability);
                FpConfigLog.INSTANCE.debug(slotItem.getName() + ": " + applySuitability);

                if (result == null) {
                    //1.优先级最高的slot处理第一个slot的时候设置第一个基准状态
                    result = Boolean.valueOf(applySuitability);
                } else if (requireAll) {
                    if (result.booleanValue() && current.booleanValue()) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else if (!requireAll && !result.booleanValue() && !current.booleanValue()) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }
}
