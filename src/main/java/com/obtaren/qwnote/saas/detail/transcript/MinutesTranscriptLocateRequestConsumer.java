/*
 * Accepts a locate request id only if it is greater than the highest id accepted so far; because
 * the counter starts at 0, ids of 0 or below are always rejected.
 */
package com.obtaren.qwnote.saas.detail.transcript;

public final class MinutesTranscriptLocateRequestConsumer {
   private long consumed;

   public final boolean consume(long requestId) {
      if (this.isConsumed(requestId)) {
         return false;
      } else {
         this.consumed = requestId;
         return true;
      }
   }

   public final boolean isConsumed(long requestId) {
      return requestId <= this.consumed;
   }
}
