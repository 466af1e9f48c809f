/*
 * Mutable holder for a cookie's domain, value and optional expiry in Unix seconds, with equals and
 * hashCode over all three fields. copy builds a new instance from given fields, and copy$default
 * first replaces the arguments picked by a bit mask with the existing cookie's fields. Several
 * getters return the same fields under two names.
 */
package unnamed;

import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public final class WebsiteSessionCookie {
   @NotNull
   public static final Companion Companion = new Companion(0);
   @NotNull
   public String domain;
   @NotNull
   public String value;
   @Nullable
   public Long expiresUnixSeconds;

   public WebsiteSessionCookie(@NotNull String domain, @NotNull String value, @Nullable Long expiresUnixSeconds) {
      this.domain = domain;
      this.value = value;
      this.expiresUnixSeconds = expiresUnixSeconds;
   }

   @NotNull
   public final String getDomain() {
      return this.domain;
   }

   @NotNull
   public final String getValue() {
      return this.value;
   }

   @Nullable
   public final Long getExpiresUnixSeconds() {
      return this.expiresUnixSeconds;
   }

   @NotNull
   public final WebsiteSessionCookie copy(@NotNull String domain, @NotNull String value, @Nullable Long expiresUnixSeconds) {
      return new WebsiteSessionCookie(domain, value, expiresUnixSeconds);
   }

   /**
    * Bit 1 keeps the domain, bit 2 the value, bit 4 the expiry: mask 5 keeps domain and expiry and
    * uses the passed value. The marker is not read.
    */
   public static WebsiteSessionCookie copy$default(WebsiteSessionCookie cookie, String domain, String value, Long expiresUnixSeconds, int mask, Object marker) {
      if ((mask & 1) != 0) {
         domain = cookie.domain;
      }

      if ((mask & 2) != 0) {
         value = cookie.value;
      }

      if ((mask & 4) != 0) {
         expiresUnixSeconds = cookie.expiresUnixSeconds;
      }

      return cookie.copy(domain, value, expiresUnixSeconds);
   }

   @Override
   @NotNull
   public String toString() {
      return "WebsiteSessionCookie(domain=" + this.domain + ", value=" + this.value + ", expiresUnixSeconds=" + this.expiresUnixSeconds + ")";
   }

   @NotNull
   public final String getDomainName() {
      return this.domain;
   }

   @Nullable
   public final Long getExpiresAt() {
      return this.expiresUnixSeconds;
   }

   @NotNull
   public final String getValueString() {
      return this.value;
   }

   @Override
   public int hashCode() {
      int result = HashCodeHelper.combine(this.value, this.domain.hashCode() * 31, 31);
      Long expires = this.expiresUnixSeconds;
      int expiresHash;
      // A null expiry adds 0, the same as an expiry of 0L, whose Long hash is 0; equals still
      // tells them apart.
      if (expires == null) {
         expiresHash = 0;
      } else {
         expiresHash = expires.hashCode();
      }

      return result + expiresHash;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Compares domain, value, then expiry with Equality.areEqual, stopping at the first
      // difference; null and other types are unequal.
      if (this == other) {
         return true;
      } else if (!(other instanceof WebsiteSessionCookie)) {
         return false;
      } else {
         WebsiteSessionCookie cookie = (WebsiteSessionCookie)other;
         if (!Equality.areEqual(this.domain, cookie.domain)) {
            return false;
         } else if (!Equality.areEqual(this.value, cookie.value)) {
            return false;
         } else {
            return Equality.areEqual(this.expiresUnixSeconds, cookie.expiresUnixSeconds);
         }
      }
   }

   /**
    * Changing a field after the cookie is put in a hash-based collection changes its hash, so it
    * may no longer be found there.
    */
   public final void setDomain(@NotNull String domain) {
      this.domain = domain;
   }

   public final void setExpiresUnixSeconds(@Nullable Long expiresUnixSeconds) {
      this.expiresUnixSeconds = expiresUnixSeconds;
   }

   public final void setValue(@NotNull String value) {
      this.value = value;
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
