package com.alibaba.dingtalk.holmes;

import unnamed.Nullable2;

/**
 * Receives log files info as a string, which may be null.
 */
public interface OnQueryLogFilesInfo {
  void onQueryLogFilesInfo(@Nullable2 String logFilesInfo);
}
