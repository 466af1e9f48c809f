/*
 * Routes each onSubmit to the SubmitHandler set through setSubmitHandler. It passes the dump
 * details and a SubmitReceiptCallback built from the task id, special id and budget, so the
 * handler's result can be reported back.
 */
package com.alibaba.dingtalk.holmes;

import com.alibaba.dingtalk.holmesinterface.HolmesContext;

import android.annotation.Nullable;
import unnamed.SubmitHandler;

public final class SubmitCallbackImpl implements OnSubmitCallback {
  @Nullable
  public SubmitHandler submitHandler;

  @Nullable
  public final SubmitHandler getSubmitHandler() {
    return this.submitHandler;
  }

  public final void setSubmitHandler(@Nullable SubmitHandler submitHandler) {
    this.submitHandler = submitHandler;
  }

  @Override
  public
  void onSubmit(long taskId, long specialId, int dumpId, @Nullable String dumpKey, long metaId,
      boolean needReceipt, @Nullable HolmesContext holmesContext, boolean lastSignal,
      int budget) {
    SubmitHandler handler = this.submitHandler;
    // With no handler set, the submit is dropped and no receipt is ever sent.
    if (handler != null) {
      handler.submit(dumpId, dumpKey, metaId, needReceipt, holmesContext, lastSignal, new SubmitReceiptCallback(taskId, specialId, budget));
    }

  }
}
