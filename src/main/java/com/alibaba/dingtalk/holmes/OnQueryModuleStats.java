/*
 * Callback that receives module statistics as one nullable string.
 */
package com.alibaba.dingtalk.holmes;

import android.annotation.Nullable;

public interface OnQueryModuleStats {
  void onQueryModuleStats(@Nullable String moduleStats);
}
