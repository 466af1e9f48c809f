/*
 * Holds a mutable code-and-label pair with value semantics: equality, hashing and the text form
 * all read both strings, while copy and copy$default build a new instance and leave this one
 * unchanged. The component accessors return the fields in declaration order, code first, for
 * positional unpacking.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AccountCancellationReason {
   @NonNull
   public static final AccountCancellationReason.Companion Companion = new AccountCancellationReason.Companion(0);
   @NonNull
   public String code;
   @NonNull
   public String label;

   public AccountCancellationReason(@NonNull String code, @NonNull String label) {
      this.code = code;
      this.label = label;
   }

   /**
    * Bit 1 of mask takes code from source and bit 2 takes label, discarding the passed value. For
    * example, mask 2 with code "x" yields a copy with code "x" and source's label. The marker
    * argument is never read.
    */
   public static AccountCancellationReason copy$default(AccountCancellationReason source, String code, String label, int mask, Object marker) {
      if ((mask & 1) != 0) {
         code = source.code;
      }

      if ((mask & 2) != 0) {
         label = source.label;
      }

      return source.copy(code, label);
   }

   @NonNull
   public final String component1() {
      return this.code;
   }

   @NonNull
   public final String component2() {
      return this.label;
   }

   @NonNull
   public final AccountCancellationReason copy(@NonNull String code, @NonNull String line) {
      return new AccountCancellationReason(code, line);
   }

   @NonNull
   public final String getCode() {
      return this.code;
   }

   @NonNull
   public final String getLabel() {
      return this.label;
   }

   public final void setCode(@NonNull String code) {
      this.code = code;
   }

   public final void setLabel(@NonNull String label) {
      this.label = label;
   }

   /**
    * Combines code and then label with multiplier 31, so swapping the two strings usually changes
    * the hash. It reads the current fields, so an instance stored as a hash key must not be
    * mutated through the setters.
    */
   @Override
   public int hashCode() {
      return this.code.hashCode() * 31 + this.label.hashCode();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AccountCancellationReason)) {
         return false;
      } else {
         AccountCancellationReason that = (AccountCancellationReason)other;
         if (!EqualityUtils.areEqual(this.code, that.code)) {
            return false;
         } else {
            return !EqualityUtils.areEqual(this.label, that.label) ? false : true;
         }
      }
   }

   @Override
   @NonNull
   public String toString() {
      return "AccountCancellationReason(code=" + this.code + ", label=" + this.label + ')';
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int i) {
      }
   }
}
