/*
 * Mutable Kotlin-style data holder for a single non-null message string, with copy, component
 * accessor, value-based equals and hashCode, and toString.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleMessage {
   @NonNull
   public static final Companion Companion = new Companion(0);
   @NonNull
   public String message;

   public ScheduleMessage(@NonNull String message) {
      this.message = message;
   }

   /**
    * Bit 1 of mask takes the message from item instead of the argument; the final parameter is
    * never read.
    */
   public static ScheduleMessage copy$default(ScheduleMessage item, String message, int mask, Object unused) {
      if ((mask & 1) != 0) {
         message = item.message;
      }

      return item.copy(message);
   }

   @NonNull
   public final String component1() {
      return this.message;
   }

   @NonNull
   public final ScheduleMessage copy(@NonNull String message) {
      return new ScheduleMessage(message);
   }

   @NonNull
   public final String getMessage() {
      return this.message;
   }

   public final void setMessage(@NonNull String message) {
      this.message = message;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // The same reference is equal without comparing fields; otherwise only the messages are
      // compared.
      if (this != other) {
         if (!(other instanceof ScheduleMessage)) {
            return false;
         }

         ScheduleMessage that = (ScheduleMessage)other;
         if (!ObjectChecks.areEqual(this.message, that.message)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // The hash is just the message's hash, so two items with the same text hash alike.
      return this.message.hashCode();
   }

   @NonNull
   @Override
   public String toString() {
      // The message and the closing ')' are passed to StringAppender.appendStringAndChar, which
      // returns the finished string.
      return StringAppender.appendStringAndChar(new StringBuilder("ScheduleMessage(message="), this.message, ')');
   }

   /**
    * Starts with an empty message rather than null, so getMessage returns non-null for this form
    * too.
    */
   public ScheduleMessage() {
      this.message = "";
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int unused) {
      }
   }
}
