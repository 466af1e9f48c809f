package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Equality and hashCode use both code and label. The setters change the hash, so don't mutate an
 * instance while it is a key in a hash-based collection.
 */
public final class AccountCancellationReason {
   @NonNull3
   public static final AccountCancellationReason.Companion Companion = new AccountCancellationReason.Companion(0);
   @NonNull3
   public String code;
   @NonNull3
   public String label;

   public AccountCancellationReason(@NonNull3 String code, @NonNull3 String label) {
      this.code = code;
      this.label = label;
   }

   /**
    * Bit 1 of mask keeps the source code, bit 2 keeps the source label. For example, mask 3
    * returns an equal copy, and mask 2 takes the new code with the old label. marker is not read.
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

   @NonNull3
   public final String component1() {
      return this.code;
   }

   @NonNull3
   public final String component2() {
      return this.label;
   }

   @NonNull3
   public final AccountCancellationReason copy(@NonNull3 String code, @NonNull3 String line) {
      return new AccountCancellationReason(code, line);
   }

   @NonNull3
   public final String getCode() {
      return this.code;
   }

   @NonNull3
   public final String getLabel() {
      return this.label;
   }

   public final void setCode(@NonNull3 String code) {
      this.code = code;
   }

   public final void setLabel(@NonNull3 String label) {
      this.label = label;
   }

   @Override
   public int hashCode() {
      // Combines with multiplier 31. Int overflow wraps, which is harmless for hashing.
      return this.code.hashCode() * 31 + this.label.hashCode();
   }

   @Override
   public boolean equals(@Nullable2 Object other) {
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
   @NonNull3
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
