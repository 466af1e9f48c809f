/*
 * Keeps the three values given at construction and passes them, with a success flag, to
 * HolmesJni.holmesReceiptDetectingSubmit once the submit ends. onError logs the message as an
 * error and sends false. success logs it as a warning and sends true.
 */
package com.alibaba.dingtalk.holmes;

import com.alibaba.dingtalk.holmes.jni.HolmesJni;

import unnamed.HolmesLogger2;
import android.annotation.Nullable;
import unnamed.ResultCallback11;

/**
 * Reports the result of a submit back to the native layer.
 */
public final class SubmitReceiptCallback implements ResultCallback11 {
  public final long taskId;

  public final long detectingId;

  /**
   * SubmitCallbackImpl fills this from the submit's budget, and it goes back unchanged in both
   * outcomes.
   */
  public final int resultCode;

  public SubmitReceiptCallback(long taskId, long detectingId, int resultCode) {
    this.taskId = taskId;
    this.detectingId = detectingId;
    this.resultCode = resultCode;
  }

  @Override
  public void onError(@Nullable String msg) {
    HolmesLogger2.INSTANCE.logError(msg);
    HolmesJni.INSTANCE.holmesReceiptDetectingSubmit(this.taskId, this.detectingId,
        this.resultCode, false);
  }

  @Override
  public void success(@Nullable String msg) {
    HolmesLogger2.INSTANCE.logWarning(msg);
    HolmesJni.INSTANCE.holmesReceiptDetectingSubmit(this.taskId, this.detectingId,
        this.resultCode, true);
  }
}
