package com.alibaba.dingtalk.holmes;

import com.alibaba.dingtalk.holmesinterface.HolmesContext;

import unnamed.Nullable2;

/**
 * SubmitCallbackImpl carries taskId, specialId and budget only into the receipt.
 */
public interface OnSubmitCallback {
  void onSubmit(long taskId, long specialId, int dumpId, @Nullable2 String dumpKey, long metaId, boolean needReceipt,
      @Nullable2 HolmesContext holmesContext, boolean lastSignal, int budget);
}
