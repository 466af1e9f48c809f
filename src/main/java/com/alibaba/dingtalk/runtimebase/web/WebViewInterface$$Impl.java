/*
 * Adds Configurable to WebViewInterface: setSettings stores the given ConfigItem in the public
 * proxy field, and getSettings2 returns that same reference.
 */
package com.alibaba.dingtalk.runtimebase.web;

import unnamed.ConfigItem;
import unnamed.Configurable;

public class WebViewInterface$$Impl extends WebViewInterface implements Configurable {
	public ConfigItem proxy;

	@Override
	public void setSettings(ConfigItem settings) {
		this.proxy = settings;
	}

	@Override
	public ConfigItem getSettings2() {
		return proxy;
	}
}
