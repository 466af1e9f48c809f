/*
 * Holds an app key and app version as an immutable value with equality, hashing and copy.
 * Companion.fromMap builds one from a map entry under APP_KEY_META_NAME and a version string,
 * trimming both and returning null when either ends up empty.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Map;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OrangeConfiguration {
   @NonNull
   public final String appKey;
   @NonNull
   public final String appVersion;
   /**
    * fromMap looks up this same text as a literal rather than through this constant.
    */
   @NonNull
   public static final String APP_KEY_META_NAME = "cn.dalrinia.mobile.android.orange.APP_KEY";
   /**
    * Shared companion instance that carries fromMap.
    */
   @NonNull
   public static final OrangeConfiguration.Companion Companion = new OrangeConfiguration.Companion(0);

   public OrangeConfiguration(@NonNull String appKey, @NonNull String appVersion) {
      super();
      this.appKey = appKey;
      this.appVersion = appVersion;
   }

   @NonNull
   public final String getAppKey() {
      return this.appKey;
   }

   @NonNull
   public final String getAppVersion() {
      return this.appVersion;
   }

   @NonNull
   public final OrangeConfiguration copy(@NonNull String appKey, @NonNull String appVersion) {
      return new OrangeConfiguration(appKey, appVersion);
   }

   // Each set bit in mask makes the matching argument fall back to the configuration's current value.
   public static OrangeConfiguration copy$default(OrangeConfiguration configuration, String appKey, String appVersion, int mask, Object unused) {
      // For example mask 2 keeps the given appKey and takes appVersion from configuration; the
      // last parameter is never read.
      if ((mask & 1) != 0) {
         appKey = configuration.appKey;
      }

      if ((mask & 2) != 0) {
         appVersion = configuration.appVersion;
      }

      return configuration.copy(appKey, appVersion);
   }

   @Override
   @NonNull
   public String toString() {
      return "OrangeConfiguration(appKey=" + this.appKey + ", appVersion=" + this.appVersion + ')';
   }

   @Override
   public int hashCode() {
      int result = this.appKey.hashCode();
      // Combines the two hashes as h(appKey)*31 + h(appVersion), the same fields equals compares.
      return result * 31 + this.appVersion.hashCode();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OrangeConfiguration)) {
         return false;
      } else {
         OrangeConfiguration otherConfiguration = (OrangeConfiguration)other;
         if (!Equality.areEqual(this.appKey, otherConfiguration.appKey)) {
            return false;
         } else {
            return Equality.areEqual(this.appVersion, otherConfiguration.appVersion);
         }
      }
   }

   @NonNull
   public final String getAppKeyValue() {
      return this.appKey;
   }

   @NonNull
   public final String getAppVersionValue() {
      return this.appVersion;
   }

   public static final class Companion {
      public Companion() {
      }

      // Returns null unless both the trimmed app key and the trimmed version are non-empty.
      @Nullable
      public final OrangeConfiguration fromMap(@NonNull Map<String, ? extends Object> sourceMap, @NonNull String fallbackAppVersion) {
         Object rawAppKey = sourceMap.get("cn.dalrinia.mobile.android.orange.APP_KEY");
         // Any value type is accepted through toString: an Integer 42 becomes "42", and " key "
         // becomes "key".
         String trimmedAppKey = rawAppKey != null ? StringsKt.trim((CharSequence)rawAppKey.toString()).toString() : null;
         // A missing entry becomes an empty key, which the check below rejects.
         String appKey = trimmedAppKey != null ? trimmedAppKey : "";
         // The version always comes from fallbackAppVersion; the map is read only for the app key.
         String appVersion = StringsKt.trim((CharSequence)fallbackAppVersion).toString();
         if (appKey.length() != 0 && appVersion.length() != 0) {
            return new OrangeConfiguration(appKey, appVersion);
         } else {
            return null;
         }
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Used by the static initializer above; the argument is ignored.
       */
      public Companion(int unused) {
      }
   }
}
