/*
 * Records which device connections are blocked as boolean flags in a private SharedPreferences
 * file, one key per DeviceConnectionBlockKey. Only true is ever stored: unblocking removes the
 * key, and isBlocked treats a missing key as not blocked, so the file holds only blocked entries.
 */
package com.obtaren.qwnote.dinger;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtaren.qwnote.base.api.AccountStorageScope;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class SharedPreferencesDeviceConnectionBlockStore implements DeviceConnectionBlockStore {
   @NonNull
   private static final Companion Companion = new Companion(null);
   @NonNull
   @Deprecated
   public static final String PREFERENCE_NAME = "dingminutes_device_connection_block";
   @NonNull
   private final SharedPreferences preferences;

   public SharedPreferencesDeviceConnectionBlockStore(@NonNull Context context) {
      this.preferences = context.getApplicationContext().getSharedPreferences("dingminutes_device_connection_block", Context.MODE_PRIVATE);
   }

   @Override
   public boolean isBlocked(@NonNull DeviceConnectionBlockKey key) {
      return this.preferences.getBoolean(this.preferenceKey(key), false);
   }

   @Override
   public void setBlocked(@NonNull DeviceConnectionBlockKey key, boolean blocked) {
      SharedPreferences.Editor editor = this.preferences.edit();
      if (blocked) {
         editor.putBoolean(this.preferenceKey(key), true);
      } else {
         editor.remove(this.preferenceKey(key));
      }

      editor.apply();
   }

   private final String preferenceKey(DeviceConnectionBlockKey key) {
      // The key joins the scoped account type and id, the raw device id and the scoped phone
      // device id with colons; for scoped account part A, device d1 and scoped phone part P it is
      // A:d1:P.
      String accountKey = AccountStorageScope.INSTANCE.key("" + key.getAccountType() + ":" + key.getAccountId());
      String deviceKey = AccountStorageScope.INSTANCE.key(key.getPhoneDeviceId());
      return "" + accountKey + ":" + key.getDeviceId() + ":" + deviceKey;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
