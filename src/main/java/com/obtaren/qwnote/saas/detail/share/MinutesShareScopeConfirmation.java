/*
 * Carries a MinutesShareAccess target as a one-shot event, so callers that check consume handle it
 * only once.
 */
package com.obtaren.qwnote.saas.detail.share;

import com.obtaren.qwnote.paas.detail.data.MinutesShareAccess;

import java.util.concurrent.atomic.AtomicBoolean;

import android.annotation.NonNull;

public final class MinutesShareScopeConfirmation {

   @NonNull
   private final MinutesShareAccess target;

   @NonNull
   private final AtomicBoolean consumed;

   public MinutesShareScopeConfirmation(@NonNull MinutesShareAccess target) {
      this.target = target;
      this.consumed = new AtomicBoolean(false);
   }

   @NonNull
   public final MinutesShareAccess getTarget() {
      return this.target;
   }

   /**
    * Only the first consume call, from any thread, returns true; later calls return false, so the
    * target is acted on once.
    */
   public final boolean consume() {
      return this.consumed.compareAndSet(false, true);
   }
}
