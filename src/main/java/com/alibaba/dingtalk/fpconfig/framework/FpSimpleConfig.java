/*
 * A SlotItem that carries no data: both get overloads, both getResult overloads and getName return
 * null, while both isEnabled overloads return false, so a merge strategy that reads isEnabled
 * counts it as disabled.
 */
package com.alibaba.dingtalk.fpconfig.framework;

import unnamed.ConfigResult;
import unnamed.SlotItem;

public class FpSimpleConfig implements SlotItem {
    @Override
    public <T> T get(Class<T> clazz, Object[] args) {
        return null;
    }

    @Override
    public <T> T get(Class<T> clazz) {
        return null;
    }

    @Override
    public Boolean isEnabled() {
        return Boolean.FALSE;
    }

    @Override
    public ConfigResult getResult() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public ConfigResult getResult(Object[] args) {
        return null;
    }

    @Override
    public Boolean isEnabled(Object[] args) {
        return Boolean.FALSE;
    }
}
