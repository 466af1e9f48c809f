/*
 * Adapts a ResultCallback6 into an owt ActionCallback. Success passes the result through, and
 * failure becomes an ApiError carrying the OwtError's code and message.
 */
package com.alibaba.android.mozisdk.utils;

import owt.base.ActionCallback;
import owt.base.OwtError;

import unnamed.ApiError;
import unnamed.ResultCallback6;

public class OwtConverter {
  public static <T> ActionCallback<T> toActionCallback(final ResultCallback6<T> callback){
    return new ActionCallback<T>(){
      @Override
      public void onFailure(OwtError owtError) {
        CallbackUtil.dispatchFailure(callback, ApiError.of(owtError.errorCode, owtError.errorMessage));
      }

      @Override
      public void onSuccess(T result) {
        CallbackUtil.dispatchSuccess(callback, result);
      }
    };
  }
}
