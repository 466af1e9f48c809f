/*
 * Holds a ConfigItem that setSettings stores and getSettings2 returns unchanged; isEmpty returns
 * true whatever has been stored.
 */
package com.alibaba.android.dingtalkim.base;

import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.EmptyCheckable;

public class IMInterface$$Impl extends IMInterface implements Configurable, EmptyCheckable {
  public ConfigItem delegate;

  @Override
  public ConfigItem getSettings2() {
    return this.delegate;
  }

  @Override
  public boolean isEmpty() {
    return true;
  }

  @Override
  public void setSettings(ConfigItem settings) {
    this.delegate = settings;
  }
}
