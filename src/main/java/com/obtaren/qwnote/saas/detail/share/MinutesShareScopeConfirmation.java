package com.obtaren.qwnote.saas.detail.share;

import com.obtaren.qwnote.paas.detail.data.MinutesShareAccess;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NonNull3;

public final class MinutesShareScopeConfirmation {

   @NonNull3
   private final MinutesShareAccess target;

   @NonNull3
   private final AtomicBoolean consumed;

   public MinutesShareScopeConfirmation(@NonNull3 MinutesShareAccess target) {
      this.target = target;
      this.consumed = new AtomicBoolean(false);
   }

   @NonNull3
   public final MinutesShareAccess getTarget() {
      return this.target;
   }

   /**
    * Only the first call returns true, atomically, so the confirmation is acted on once however
    * often it is read.
    */
   public final boolean consume() {
      return this.consumed.compareAndSet(false, true);
   }
}
