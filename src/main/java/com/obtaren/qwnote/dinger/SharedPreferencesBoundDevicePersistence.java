/*
 * Persists one string per account in a private SharedPreferences file, under a key fixed once in
 * the constructor from the account id. read returns the stored string or null, and write stores it
 * or, for null, deletes the key, so a null write and a missing entry read back the same way. Each
 * instance is tied to one account; another account needs a new instance.
 */
package com.obtaren.qwnote.dinger;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nBoundDeviceStorage.kt\nKotlin\n*S Kotlin\n*F\n+ 1 BoundDeviceStorage.kt\ncom/obtaren/qwnote/dinger/SharedPreferencesBoundDevicePersistence\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,273:1\n1#2:274\n*E\n")
final class SharedPreferencesBoundDevicePersistence implements BoundDevicePersistence {
   @NonNull
   private static final Companion Companion = new Companion(null);
   @NonNull
   private static final String KEY_PREFIX = "bound_devices_";
   @NonNull
   private static final String PREF_NAME = "ding_minutes_bound_device_storage";
   @NonNull
   private static final String ANONYMOUS_ACCOUNT = "anonymous";
   private final SharedPreferences preferences;
   @NonNull
   private final String key;

   public SharedPreferencesBoundDevicePersistence(@NonNull Context context, @NonNull String accountId) {
      this.preferences = context.getApplicationContext().getSharedPreferences("ding_minutes_bound_device_storage", Context.MODE_PRIVATE);
      String accountName;
      // An empty account id falls back to a shared anonymous key, so "" gives
      // bound_devices_anonymous while "a1" gives bound_devices_a1.
      if (accountId.length() == 0) {
         accountName = "anonymous";
      } else {
         accountName = accountId;
      }

      this.key = "bound_devices_" + accountName;
   }

   @Override
   @Nullable
   public String read() {
      return this.preferences.getString(this.key, (String)null);
   }

   @Override
   public void write(@Nullable String value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      String key = this.key;
      if (value == null) {
         editor.remove(key);
      } else {
         editor.putString(key, value);
      }

      // apply updates the in-memory preferences at once and writes to disk in the background, so a
      // failed disk write is not reported here.
      editor.apply();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
