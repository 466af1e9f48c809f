/*
 * Wraps a MinutesShareLinkAction in a one-shot event whose consume flag lets only one caller act
 * on it.
 */
package com.obtaren.qwnote.saas.detail.share;

import java.util.concurrent.atomic.AtomicBoolean;

import android.annotation.NonNull;

public final class MinutesShareLinkEvent {

   @NonNull
   private final MinutesShareLinkAction action;

   @NonNull
   private final AtomicBoolean consumed;

   public MinutesShareLinkEvent(@NonNull MinutesShareLinkAction action) {
      this.action = action;
      this.consumed = new AtomicBoolean(false);
   }

   @NonNull
   public final MinutesShareLinkAction getAction() {
      return this.action;
   }

   /**
    * compareAndSet makes only the first call return true, even across threads; every later call
    * returns false.
    */
   public final boolean consume() {
      return this.consumed.compareAndSet(false, true);
   }
}
