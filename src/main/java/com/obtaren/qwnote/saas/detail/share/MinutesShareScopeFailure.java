package com.obtaren.qwnote.saas.detail.share;

import com.obtaren.qwnote.base.utils.QNError;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NonNull3;

public final class MinutesShareScopeFailure {

   @NonNull3
   private final QNError error;

   @NonNull3
   private final AtomicBoolean consumed;

   public MinutesShareScopeFailure(@NonNull3 QNError error) {
      this.error = error;
      this.consumed = new AtomicBoolean(false);
   }

   @NonNull3
   public final QNError getError() {
      return this.error;
   }

   /**
    * Only the first call returns true, so the error is handled once even if several callers
    * receive it.
    */
   public final boolean consume() {
      return this.consumed.compareAndSet(false, true);
   }
}
