/*
 * Carries a QNError as a one-shot failure event.
 */
package com.obtaren.qwnote.saas.detail.share;

import com.obtaren.qwnote.base.utils.QNError;

import java.util.concurrent.atomic.AtomicBoolean;

import android.annotation.NonNull;

public final class MinutesShareScopeFailure {

   @NonNull
   private final QNError error;

   @NonNull
   private final AtomicBoolean consumed;

   public MinutesShareScopeFailure(@NonNull QNError error) {
      this.error = error;
      this.consumed = new AtomicBoolean(false);
   }

   @NonNull
   public final QNError getError() {
      return this.error;
   }

   /**
    * compareAndSet(false, true) succeeds once, so callers that check the result handle the error
    * only one time.
    */
   public final boolean consume() {
      return this.consumed.compareAndSet(false, true);
   }
}
