package com.alibaba.dingtalk.fpconfig.framework.impl;

import java.util.List;

import unnamed.ConfigResult;
import unnamed.FpConfigLog;
import unnamed.MergeStrategy;
import unnamed.SlotItem;
import unnamed.yo8;

/**
 * 合并不同实现的列表
 */
public final class DefaultFpConfigMergeStrategy implements MergeStrategy {

    @yo8
    @Override
    public ConfigResult merge(@yo8 List<? extends SlotItem> list, boolean requireAll, @yo8 Object[] args) {
        return null;
    }

    @yo8
    @Override
    public Boolean mergeFlag(@yo8 List<? extends SlotItem> list, boolean requireAll, @yo8 Object[] args) {
        Boolean result = null;
        if (list != null) {
            for (SlotItem slotItem : list) {
                boolean applySuitability = false;
                Boolean current = Boolean.valueOf(applySuitability);
                FpConfigLog.INSTANCE.debug("null: false");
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

    @yo8
    @Override
    public ConfigResult merge(@yo8 List<? extends SlotItem> list, boolean requireAll) {
        return null;
    }

    @yo8
    @Override
    public Boolean mergeFlag(@yo8 List<? extends SlotItem> list, boolean requireAll) {
        Boolean result = null;
        if (list != null) {
            for (SlotItem slotItem : list) {
                boolean applySuitability = false;
                Boolean current = Boolean.valueOf(applySuitability);
                FpConfigLog.INSTANCE.debug("null: false");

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
