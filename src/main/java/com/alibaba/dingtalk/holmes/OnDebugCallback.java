package com.alibaba.dingtalk.holmes;

import unnamed.Nullable2;

/**
 * Receives a debug message with its numeric level. The message may be null.
 */
public interface OnDebugCallback {
  void onCallback(int level, @Nullable2 String message);
}
