/*
 * Holds a mutable pair of an AccountUser and a FlaggedRecord with value semantics: equals,
 * hashCode and toString are computed from both fields, and copy builds a new instance from the
 * values it is given. copy$default takes a bit mask that reuses current field values in place of
 * arguments, then delegates to copy. The Companion holds no state.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountContext {
   @NonNull
   public static final Companion Companion = new Companion(0);
   @NonNull
   public AccountUser user;
   @NonNull
   public FlaggedRecord phone;

   public AccountContext(@NonNull AccountUser user, @NonNull FlaggedRecord phone) {
      super();
      this.user = user;
      this.phone = phone;
   }

   @NonNull
   public final AccountUser getUser() {
      return this.user;
   }

   public final void setUser(@NonNull AccountUser user) {
      this.user = user;
   }

   @NonNull
   public final FlaggedRecord getPhone() {
      return this.phone;
   }

   public final void setPhone(@NonNull FlaggedRecord phone) {
      this.phone = phone;
   }

   @NonNull
   public final AccountUser component1() {
      return this.user;
   }

   @NonNull
   public final FlaggedRecord component2() {
      return this.phone;
   }

   @NonNull
   public final AccountContext copy(@NonNull AccountUser user, @NonNull FlaggedRecord phone) {
      return new AccountContext(user, phone);
   }

   // Each set bit of mask keeps the current value of the matching property.
   public static AccountContext copy$default(AccountContext context, AccountUser user, FlaggedRecord phone, int mask, Object marker) {
      // Bit 1 stands for user and bit 2 for phone. For example, copy$default(c, u, null, 2, null)
      // keeps c.phone and returns the same as c.copy(u, c.phone). The marker argument is never
      // read.
      if ((mask & 1) != 0) {
         user = context.user;
      }

      if ((mask & 2) != 0) {
         phone = context.phone;
      }

      return context.copy(user, phone);
   }

   @Override
   @NonNull
   public String toString() {
      return "AccountContext(user=" + this.user + ", phone=" + this.phone + ")";
   }

   @Override
   public int hashCode() {
      // Combines the two field hashes with multiplier 31 in int arithmetic that may overflow; for
      // example, hashes 2 and 5 give 2*31+5 = 67. Both fields are dereferenced, so a null field
      // throws NullPointerException.
      return this.user.hashCode() * 31 + this.phone.hashCode();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AccountContext)) {
         return false;
      } else {
         AccountContext that = (AccountContext)other;
         if (!Intrinsics.areEqual(this.user, that.user)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.phone, that.phone);
         }
      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int marker) {
      }
   }
}
