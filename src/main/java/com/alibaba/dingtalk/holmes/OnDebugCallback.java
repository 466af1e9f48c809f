/*
 * Callback that receives a numeric debug level and an optional message.
 */
package com.alibaba.dingtalk.holmes;

import android.annotation.Nullable;

public interface OnDebugCallback {
  void onCallback(int level, @Nullable String message);
}
