package com.alibaba.dingtalk.holmes;

import unnamed.Nullable2;

/**
 * Receives module stats as a string, which may be null.
 */
public interface OnQueryModuleStats {
  void onQueryModuleStats(@Nullable2 String moduleStats);
}
