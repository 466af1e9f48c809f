/*
 * Concrete WebViewFragmentContainerInterface that only stores a ConfigItem; every factory and
 * control method keeps the base class's null result or no-op.
 */
package com.alibaba.dingtalk.runtimebase.doc;

import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.EmptyCheckable;

public class WebViewFragmentContainerInterface$$Impl extends WebViewFragmentContainerInterface implements Configurable, EmptyCheckable {
    public ConfigItem holder;

    @Override
    public ConfigItem getSettings2() {
        return this.holder;
    }

    @Override
    public boolean isEmpty() {
        // Returns true regardless of what holder contains.
        return true;
    }

    @Override
    public void setSettings(ConfigItem holder) {
        this.holder = holder;
    }
}
