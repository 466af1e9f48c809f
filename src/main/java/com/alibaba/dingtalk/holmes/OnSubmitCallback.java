/*
 * Callback that receives the ids, context and budget of one submit request. SubmitCallbackImpl
 * implements it.
 */
package com.alibaba.dingtalk.holmes;

import com.alibaba.dingtalk.holmesinterface.HolmesContext;

import android.annotation.Nullable;

public interface OnSubmitCallback {
  void onSubmit(long taskId, long specialId, int dumpId, @Nullable String dumpKey, long metaId, boolean needReceipt,
      @Nullable HolmesContext holmesContext, boolean lastSignal, int budget);
}
