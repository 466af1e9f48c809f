/*
 * Keeps one integer day value per account in a private SharedPreferences file, keyed by the
 * account's scoped storage key plus ":ignored_day". readIgnoredDay tells a never-written account
 * (null) apart from any stored value, zero included, and writeIgnoredDay overwrites it.
 */
package com.obtaren.qwnote.dinger;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtaren.qwnote.base.api.AccountStorageScope;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

final class SharedPreferencesConnectionTakeoverIgnorePersistence implements ConnectionTakeoverIgnorePersistence {
   @NonNull
   private static final Companion Companion = new Companion(null);
   @NonNull
   @Deprecated
   public static final String PREFERENCE_NAME = "dingminutes_connection_takeover";
   @NonNull
   @Deprecated
   public static final String IGNORED_DAY_SUFFIX = "ignored_day";
   @NonNull
   private final SharedPreferences preferences;

   public SharedPreferencesConnectionTakeoverIgnorePersistence(@NonNull Context context) {
      this.preferences = context.getApplicationContext().getSharedPreferences("dingminutes_connection_takeover", Context.MODE_PRIVATE);
   }

   private final String ignoredDayKey(String accountId) {
      // The account id goes through AccountStorageScope.key before the suffix is appended, so
      // entries follow that scope's key format.
      return AccountStorageScope.INSTANCE.key(accountId) + ":ignored_day";
   }

   @Override
   @Nullable
   public Integer readIgnoredDay(@NonNull String accountId) {
      String key = ignoredDayKey(accountId);
      // contains is checked first because getInt alone cannot tell a stored 0 from its default 0.
      return this.preferences.contains(key) ? this.preferences.getInt(key, 0) : null;
   }

   @Override
   public void writeIgnoredDay(@NonNull String accountId, int day) {
      String key = ignoredDayKey(accountId);
      // Written asynchronously by apply; this class offers no way to remove the entry again.
      this.preferences.edit().putInt(key, day).apply();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
