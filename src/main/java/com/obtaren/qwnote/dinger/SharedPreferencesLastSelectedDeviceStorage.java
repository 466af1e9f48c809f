/*
 * Remembers, for the active account, which device was last selected and when, using two keys per
 * account in a private SharedPreferences file. Until activateAccount sets a non-empty id, get
 * returns null, set does nothing and clear only empties the cache. A volatile cache plus a loaded
 * flag avoids rereading preferences, and switching accounts resets both so the next get reloads.
 * Mutating methods are synchronized, while get takes the lock only when it must load.
 */
package com.obtaren.qwnote.dinger;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.StringConcatUtils;

@SourceDebugExtension("SMAP\nLastSelectedDeviceStorage.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LastSelectedDeviceStorage.kt\ncom/obtaren/qwnote/dinger/SharedPreferencesLastSelectedDeviceStorage\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,103:1\n1#2:104\n*E\n")
public final class SharedPreferencesLastSelectedDeviceStorage implements LastSelectedDeviceStorage {
   @NonNull
   private static final Companion Companion = new Companion(null);
   @NonNull
   @Deprecated
   public static final String PREF_NAME = "ding_minutes_last_selected_device";
   @NonNull
   @Deprecated
   public static final String KEY_DEVICE_ID_PREFIX = "device_id_";
   @NonNull
   @Deprecated
   public static final String KEY_SELECTED_AT_PREFIX = "selected_at_";
   private final SharedPreferences preferences;
   /**
    * True once cachedDevice reflects the active account, whether read from disk or set by set or
    * clear; activateAccount resets it.
    */
   private volatile boolean loaded;
   @Nullable
   private volatile LastSelectedDevice cachedDevice;
   /**
    * Empty means no account; every method that persists skips its write then.
    */
   @NonNull
   private volatile String activeAccountId;

   public SharedPreferencesLastSelectedDeviceStorage(@NonNull Context context) {
      this.preferences = context.getApplicationContext().getSharedPreferences("ding_minutes_last_selected_device", Context.MODE_PRIVATE);
      this.activeAccountId = "";
   }

   private final String deviceIdKey(String accountId) {
      // Keys are prefix plus raw account id, so account "a1" uses device_id_a1 and selected_at_a1.
      return StringConcatUtils.concat("device_id_", accountId);
   }

   private final String selectedAtKey(String accountId) {
      return StringConcatUtils.concat("selected_at_", accountId);
   }

   @Override
   public synchronized void activateAccount(@NonNull String accountId) {
      // Activating the same account keeps the cache; a different one discards it so the next get
      // reads that account's keys.
      if (!Intrinsics.areEqual(this.activeAccountId, accountId)) {
         this.activeAccountId = accountId;
         this.cachedDevice = null;
         this.loaded = false;
      }

   }

   @Override
   @Nullable
   public LastSelectedDevice get() {
      // Lock-free fast path; volatile fields make values published under the lock visible here.
      if (this.loaded) {
         return this.cachedDevice;
      } else {
         LastSelectedDevice device;
         // Loads lazily once per active account.
         synchronized (this) {
            // Rechecked under the lock so concurrent first callers read preferences only once.
            if (!this.loaded) {
               this.cachedDevice = this.readActiveAccount();
               this.loaded = true;
            }

            device = this.cachedDevice;
         }

         return device;
      }
   }

   @Override
   public synchronized void set(@NonNull LastSelectedDevice device) {
      String accountId = this.activeAccountId;
      // With no active account, set ignores the device entirely and leaves the cache unchanged.
      if (accountId.length() <= 0) {
         accountId = null;
      }

      if (accountId != null) {
         this.cachedDevice = device;
         this.loaded = true;
         this.preferences.edit().putString(this.deviceIdKey(accountId), device.getDeviceId()).putLong(this.selectedAtKey(accountId), device.getSelectedAtMillis()).apply();
      }

   }

   @Override
   public synchronized void clear() {
      String accountId = this.activeAccountId;
      if (accountId.length() <= 0) {
         accountId = null;
      }

      // The cache is emptied and marked loaded even without an account, so get returns null
      // without reading preferences.
      this.cachedDevice = null;
      this.loaded = true;
      if (accountId != null) {
         this.preferences.edit().remove(this.deviceIdKey(accountId)).remove(this.selectedAtKey(accountId)).apply();
      }

   }

   private final LastSelectedDevice readActiveAccount() {
      String accountId = this.activeAccountId;
      if (accountId.length() <= 0) {
         accountId = null;
      }

      if (accountId == null) {
         return null;
      }

      // A missing or empty device id, or a timestamp that is zero or negative, yields null, so a
      // half-written entry never surfaces; id "d1" with selected_at 0 reads back as null.
      String deviceId = this.preferences.getString(this.deviceIdKey(accountId), (String)null);
      if (deviceId == null) {
         return null;
      }

      if (deviceId.length() <= 0) {
         deviceId = null;
      }

      if (deviceId == null) {
         return null;
      }

      Long selectedAt = this.preferences.getLong(this.selectedAtKey(accountId), 0L);
      if (selectedAt.longValue() <= 0L) {
         selectedAt = null;
      }

      if (selectedAt != null) {
         long selectedAtMillis = selectedAt.longValue();
         return new LastSelectedDevice(deviceId, selectedAtMillis);
      }

      return null;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
