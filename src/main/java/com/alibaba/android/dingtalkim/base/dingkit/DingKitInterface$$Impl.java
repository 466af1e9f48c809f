/*
 * Subclass of DingKitInterface that also implements Configurable: setSettings stores the given
 * ConfigItem in bridge, and getSettings2 hands back that same object, or null before any call.
 */
package com.alibaba.android.dingtalkim.base.dingkit;

import unnamed.ConfigItem;
import unnamed.Configurable;

public class DingKitInterface$$Impl extends DingKitInterface implements Configurable {
   public ConfigItem bridge;

   @Override
   public ConfigItem getSettings2() {
      return this.bridge;
   }

   @Override
   public void setSettings(ConfigItem settings) {
      this.bridge = settings;
   }
}
