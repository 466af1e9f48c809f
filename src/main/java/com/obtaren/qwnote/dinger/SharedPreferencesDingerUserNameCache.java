/*
 * Caches one shown name string per account and device pair in a private SharedPreferences file.
 * Both ids come from providers invoked on every call, so the key follows whichever account and
 * device they report at that moment. Without a context, or when either id is blank, read returns
 * an empty string and write and clear do nothing, so callers never get null.
 */
package com.obtaren.qwnote.dinger;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nDingerUserNameTransfer.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DingerUserNameTransfer.kt\ncom/obtaren/qwnote/dinger/SharedPreferencesDingerUserNameCache\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,373:1\n1#2:374\n*E\n")
public final class SharedPreferencesDingerUserNameCache implements DingerUserNameCache {
   @NonNull
   private static final Companion Companion = new Companion(null);
   @NonNull
   @Deprecated
   public static final String PREF_NAME = "qwen_note_dinger_user_name_transfer";
   @NonNull
   @Deprecated
   public static final String KEY_PREFIX = "shown_name_";
   @NonNull
   private final Function0<String> accountIdProvider;
   @NonNull
   private final Function0<String> deviceIdProvider;
   @Nullable
   private final SharedPreferences preferences;

   public SharedPreferencesDingerUserNameCache(@Nullable Context context, @NonNull Function0<String> accountIdProvider, @NonNull Function0<String> deviceIdProvider) {
      this.accountIdProvider = accountIdProvider;
      this.deviceIdProvider = deviceIdProvider;
      SharedPreferences sharedPreferences;
      // A null context or null application context leaves preferences null, which turns every
      // later call into a no-op instead of failing construction.
      if (context != null) {
         Context applicationContext = context.getApplicationContext();
         if (applicationContext != null) {
            sharedPreferences = applicationContext.getSharedPreferences("qwen_note_dinger_user_name_transfer", Context.MODE_PRIVATE);
            this.preferences = sharedPreferences;
            return;
         }
      }

      sharedPreferences = null;
      this.preferences = sharedPreferences;
   }

   // Blank account or device ids yield no key.
   private final String cacheKey() {
      String accountId = this.accountIdProvider.invoke();
      if (StringsKt.isBlank(accountId)) {
         accountId = null;
      }
      if (accountId == null) {
         return null;
      } else {
         // The device provider is invoked only after the account id has proved non-blank.
         String deviceId = this.deviceIdProvider.invoke();
         if (StringsKt.isBlank(deviceId)) {
            deviceId = null;
         }
         // For account "u1" and device "d9" the key is shown_name_u1_d9.
         return deviceId == null ? null : "shown_name_" + accountId + "_" + deviceId;
      }
   }

   @Override
   @NonNull
   public String read() {
      String key = this.cacheKey();
      // The empty string is both the default for a missing key and the result when no key or
      // storage exists.
      String value = "";
      if (key != null && this.preferences != null) {
         value = this.preferences.getString(key, value);
      }

      // Keeps the declared non-null return even if getString yields null.
      if (value == null) {
         value = "";
      }

      return value;
   }

   @Override
   public void write(@NonNull String text) {
      String key = this.cacheKey();
      if (key != null && this.preferences != null) {
         SharedPreferences.Editor editor = this.preferences.edit();
         if (editor != null) {
            // Any text is stored, including an empty one, which read then cannot tell apart from
            // no entry.
            SharedPreferences.Editor updatedEditor = editor.putString(key, text);
            if (updatedEditor != null) {
               updatedEditor.apply();
            }
         }
      }

   }

   @Override
   public void clear() {
      // Removes only the entry for the current account and device pair; other pairs stay.
      String key = this.cacheKey();
      if (key != null && this.preferences != null) {
         SharedPreferences.Editor editor = this.preferences.edit();
         if (editor != null) {
            editor = editor.remove(key);
            if (editor != null) {
               editor.apply();
            }
         }
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
