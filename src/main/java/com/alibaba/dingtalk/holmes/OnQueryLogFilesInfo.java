/*
 * Callback that receives log file information as one nullable string.
 */
package com.alibaba.dingtalk.holmes;

import android.annotation.Nullable;

public interface OnQueryLogFilesInfo {
  void onQueryLogFilesInfo(@Nullable String logFilesInfo);
}
