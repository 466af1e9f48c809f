/*
 * Holds a user id and an optional server language tag as a mutable value object with Kotlin
 * data-class members: component accessors, copy with defaults, and value-based equals, hashCode
 * and toString over both fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AuthenticatedAccount {

   @NonNull
   public static final Companion Companion = new Companion(0);

   @NonNull
   public String userId;

   @Nullable
   public String serverLanguageTag;

   public AuthenticatedAccount(@NonNull String userId, @Nullable String serverLanguageTag) {
      this.userId = userId;
      this.serverLanguageTag = serverLanguageTag;
   }

   /**
    * Fills in the defaults for copy. Bit 1 of mask keeps this account's userId and bit 2 keeps its
    * serverLanguageTag, and a set bit ignores the passed argument. For example, mask 2 with userId
    * "u2" gives a copy with userId "u2" and the original tag.
    */
   public static AuthenticatedAccount copy$default(AuthenticatedAccount account, String userId, String serverLanguageTag, int mask, Object marker) {
      if ((mask & 1) != 0) {
         userId = account.userId;
      }

      if ((mask & 2) != 0) {
         serverLanguageTag = account.serverLanguageTag;
      }

      return account.copy(userId, serverLanguageTag);
   }

   @NonNull
   public final String getUserId() {
      return this.userId;
   }

   @Nullable
   public final String getServerLanguageTag() {
      return this.serverLanguageTag;
   }

   @NonNull
   public final AuthenticatedAccount copy(@NonNull String userId, @Nullable String serverLanguageTag) {
      return new AuthenticatedAccount(userId, serverLanguageTag);
   }

   @Nullable
   public final String component2() {
      return this.serverLanguageTag;
   }

   @NonNull
   public final String component1() {
      return this.userId;
   }

   public final void setServerLanguageTag(@Nullable String serverLanguageTag) {
      this.serverLanguageTag = serverLanguageTag;
   }

   public final void setUserId(@NonNull String userId) {
      this.userId = userId;
   }

   /**
    * Multiplies userId's hash by 31 and adds the tag's hash, with a null tag counting as 0, so a
    * null tag gives userId.hashCode() * 31. Both fields are mutable, so changing them while the
    * object sits in a hash-based collection changes its hash.
    */
   public int hashCode() {
      int userIdHash = this.userId.hashCode();
      String serverLanguageTag = this.serverLanguageTag;
      int languageTagHash;
      if (serverLanguageTag == null) {
         languageTagHash = 0;
      } else {
         languageTagHash = serverLanguageTag.hashCode();
      }

      return userIdHash * 31 + languageTagHash;
   }

   /**
    * Two accounts are equal when both userId and serverLanguageTag are equal, and two null tags
    * count as equal; these are the same fields hashCode uses.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AuthenticatedAccount)) {
         return false;
      } else {
         AuthenticatedAccount that = (AuthenticatedAccount)other;
         if (!Intrinsics.areEqual(this.userId, that.userId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.serverLanguageTag, that.serverLanguageTag);
         }
      }
   }

   @NonNull
   public String toString() {
      StringBuilder builder = new StringBuilder("AuthenticatedAccount(userId=");
      builder.append(this.userId);
      builder.append(", serverLanguageTag=");
      return StringBuilderUtils.appendAndBuild(builder, this.serverLanguageTag, ')');
   }

   /**
    * Holds no state, and all three constructors are empty.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }
}
