/*
 * Holds a nullable string value and a nullable failure marker as a mutable value object with
 * setters. Equality and hashing use both fields, and copy or copyWithDefaults build a new instance
 * instead of changing this one.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.FeedbackFieldFailure;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackStringField {
   @Nullable
   public String value;
   @Nullable
   public FeedbackFieldFailure failure;
   @NonNull
   public static final FeedbackStringField.DefaultConstructorMarker EMPTY_MARKER = new FeedbackStringField.DefaultConstructorMarker();

   public FeedbackStringField(@Nullable String value, @Nullable FeedbackFieldFailure failure) {
      super();
      this.value = value;
      this.failure = failure;
   }

   /**
    * Each set bit in mask replaces the passed argument with the field's current value: bit 1 keeps
    * value and bit 2 keeps failure. For example, mask 3 gives a copy equal to field, and mask 0
    * uses both arguments as given.
    */
   public static FeedbackStringField copyWithDefaults(FeedbackStringField field, String value, FeedbackFieldFailure failure, int mask, Object marker) {
      if((mask & 1) != 0) {
         value = field.value;
      }

      if((mask & 2) != 0) {
         failure = field.failure;
      }

      return field.copy(value, failure);
   }

   @Nullable
   public final String getValue() {
      return this.value;
   }

   @Nullable
   public final FeedbackFieldFailure getFailure() {
      return this.failure;
   }

   @NonNull
   public final FeedbackStringField copy(@Nullable String value, @Nullable FeedbackFieldFailure failure) {
      return new FeedbackStringField(value, failure);
   }

   @Nullable
   public final FeedbackFieldFailure getFailureOrNull() {
      return this.failure;
   }

   public boolean equals(@Nullable Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof FeedbackStringField)) {
         return false;
      } else {
         FeedbackStringField other = (FeedbackStringField)o;
         // Values compare by content with nulls allowed; failures below compare by reference.
         if(!Intrinsics.areEqual(this.value, other.value)) {
            return false;
         } else {
            return this.failure == other.failure;
         }
      }
   }

   @Nullable
   public final String getValueOrNull() {
      return this.value;
   }

   public final void setFailure(@Nullable FeedbackFieldFailure failure) {
      this.failure = failure;
   }

   public final void setValue(@Nullable String value) {
      this.value = value;
   }

   /**
    * Combines the two field hashes as 31 * hash(value) + hash(failure), with null counting as 0,
    * so an instance with both fields null hashes to 0. The result changes whenever a setter
    * changes a field.
    */
   public int hashCode() {
      String value = this.value;
      int result;
      if(value == null) {
         result = 0;
      } else {
         result = value.hashCode();
      }

      int hash = result * 31;
      FeedbackFieldFailure failure = this.failure;
      if(failure != null) {
         result = failure.hashCode();
      } else {
         result = 0;
      }

      return hash + result;
   }

   @NonNull
   public String toString() {
      return "FeedbackStringField(value=" + this.value + ", failure=" + this.failure + ")";
   }

   public static final class DefaultConstructorMarker {
      public DefaultConstructorMarker() {
      }
   }
}
