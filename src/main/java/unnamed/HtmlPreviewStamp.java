/*
 * Immutable value of three strings: request id, connection id and generation. It has Kotlin
 * data-class style members: positional component accessors, copy plus a bit-mask default variant,
 * field-by-field equality and a matching hash. The getStamp getters return the same fields as the
 * components.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class HtmlPreviewStamp {
   @NonNull
   public final String requestId;
   @NonNull
   public final String connectionId;
   @NonNull
   public final String generation;

   public HtmlPreviewStamp(@NonNull String requestId, @NonNull String connectionId, @NonNull String generation) {
      super();
      this.requestId = requestId;
      this.connectionId = connectionId;
      this.generation = generation;
   }

   @NonNull
   public final String component1() {
      return this.requestId;
   }

   @NonNull
   public final String component2() {
      return this.connectionId;
   }

   @NonNull
   public final String component3() {
      return this.generation;
   }

   @NonNull
   public final HtmlPreviewStamp copy(@NonNull String requestId, @NonNull String connectionId, @NonNull String generation) {
      return new HtmlPreviewStamp(requestId, connectionId, generation);
   }

   /**
    * Each set bit in mask keeps the stamp's current field instead of the argument: bit 1 keeps the
    * request id, bit 2 the connection id and bit 4 the generation. For example, mask 5 keeps the
    * request id and generation and takes only the passed connection id.
    */
   public static HtmlPreviewStamp copy$default(HtmlPreviewStamp stamp, String requestId, String connectionId, String generation, int mask, Object marker) {
      if ((mask & 1) != 0) {
         requestId = stamp.requestId;
      }

      if ((mask & 2) != 0) {
         connectionId = stamp.connectionId;
      }

      if ((mask & 4) != 0) {
         generation = stamp.generation;
      }

      return stamp.copy(requestId, connectionId, generation);
   }

   /**
    * Same value as component1; the next two getters mirror component2 and component3.
    */
   @NonNull
   public final String getStampRequest() {
      return this.requestId;
   }

   @NonNull
   public final String getStampConnection() {
      return this.connectionId;
   }

   @NonNull
   public final String getStampGeneration() {
      return this.generation;
   }

   /**
    * Equal only when all three strings are equal. The comparison stops at the first field that
    * differs.
    */
   @Override
   public boolean equals(@Nullable Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof HtmlPreviewStamp)) {
         return false;
      } else {
         HtmlPreviewStamp other = (HtmlPreviewStamp)object;
         if (!EqualityUtils.areEqual(this.requestId, other.requestId)) {
            return false;
         } else if (!EqualityUtils.areEqual(this.connectionId, other.connectionId)) {
            return false;
         } else {
            return EqualityUtils.areEqual(this.generation, other.generation);
         }
      }
   }

   @Override
   public int hashCode() {
      // Computes (h(requestId) * 31 + h(connectionId)) * 31 + h(generation), so equal stamps hash
      // alike. For example, field hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
      int result = this.requestId.hashCode() * 31;
      result = (result + this.connectionId.hashCode()) * 31;
      return this.generation.hashCode() + result;
   }

   @Override
   @NonNull
   public String toString() {
      // Produces HtmlPreviewStamp(requestId=…, connectionId=…, generation=…); the helper appends
      // the last value and the closing parenthesis.
      StringBuilder builder = new StringBuilder("HtmlPreviewStamp(requestId=");
      builder.append(this.requestId);
      builder.append(", connectionId=");
      builder.append(this.connectionId);
      builder.append(", generation=");
      return StringAppender.appendStringAndChar(builder, this.generation, ')');
   }
}
