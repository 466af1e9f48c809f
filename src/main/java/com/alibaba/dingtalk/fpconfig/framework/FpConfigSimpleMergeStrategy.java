/*
 * A MergeStrategy whose four methods, both merge overloads and both mergeFlag overloads, return
 * null for every input, ignoring the slot list, the requireAll flag and any args, so callers
 * receive no merged result or flag.
 */
package com.alibaba.dingtalk.fpconfig.framework;

import java.util.List;

import unnamed.ConfigResult;
import unnamed.MergeStrategy;
import unnamed.SlotItem;

public class FpConfigSimpleMergeStrategy implements MergeStrategy {
    @Override
    public ConfigResult merge(List<? extends SlotItem> list, boolean requireAll, Object[] args) {
        return null;
    }

    @Override
    public Boolean mergeFlag(List<? extends SlotItem> list, boolean requireAll, Object[] args) {
        return null;
    }

    @Override
    public ConfigResult merge(List<? extends SlotItem> list, boolean requireAll) {
        return null;
    }

    @Override
    public Boolean mergeFlag(List<? extends SlotItem> list, boolean requireAll) {
        return null;
    }
}
