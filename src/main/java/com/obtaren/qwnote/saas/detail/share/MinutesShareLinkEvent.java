package com.obtaren.qwnote.saas.detail.share;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NonNull3;

public final class MinutesShareLinkEvent {

   @NonNull3
   private final MinutesShareLinkAction action;

   @NonNull3
   private final AtomicBoolean consumed;

   public MinutesShareLinkEvent(@NonNull3 MinutesShareLinkAction action) {
      this.action = action;
      this.consumed = new AtomicBoolean(false);
   }

   @NonNull3
   public final MinutesShareLinkAction getAction() {
      return this.action;
   }

   /**
    * Returns true only for the first call, even across threads, so the action is handled once.
    */
   public final boolean consume() {
      return this.consumed.compareAndSet(false, true);
   }
}
