/*
 * Stores, for each account, whether empty audio memos are left out of the memo list, in a private
 * SharedPreferences file. The single instance builds the key from the storage scope of the current
 * account id plus a fixed suffix, so each account keeps its own choice. The account is looked up
 * on every read and write. Without an application context, reads yield true and writes are
 * dropped.
 */
package com.obtaren.qwnote.saas.audiomemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtaren.qwnote.base.api.AccountStorageScope;
import com.obtaren.qwnote.paas.QNPaaS;
import com.obtaren.qwnote.rpc.auth.AccountService;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nAudioMemoListFilterPreference.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AudioMemoListFilterPreference.kt\ncom/obtaren/qwnote/saas/audiomemo/PersistedAudioMemoListFilterPreference\n+ 2 SharedPreferences.kt\nandroidx/core/content/SharedPreferencesKt\n*L\n1#1,42:1\n39#2,12:43\n*S KotlinDebug\n*F\n+ 1 AudioMemoListFilterPreference.kt\ncom/obtaren/qwnote/saas/audiomemo/PersistedAudioMemoListFilterPreference\n*L\n28#1:43,12\n*E\n")
public final class PersistedAudioMemoListFilterPreference implements AudioMemoListFilterPreference {
   @NonNull
   public static final PersistedAudioMemoListFilterPreference INSTANCE = new PersistedAudioMemoListFilterPreference();
   @NonNull
   private static final String PREFERENCES_NAME = "minutes_audio_memo_list_filter";
   @NonNull
   private static final String EXCLUDE_EMPTY_ITEMS_SUFFIX = "exclude_empty_items";
   private static final boolean DEFAULT_EXCLUDE_EMPTY_ITEMS = true;

   private PersistedAudioMemoListFilterPreference() {
   }

   private final String preferenceKey() {
      String accountId = AccountService.Companion.getInstance().currentAccountId();
      // The key is the account's scope key followed by ":exclude_empty_items", looked up anew so
      // an account switch changes which value is read.
      return AccountStorageScope.INSTANCE.key(accountId) + ":" + EXCLUDE_EMPTY_ITEMS_SUFFIX;
   }

   @Override
   public boolean excludeEmptyItems() {
      Context context = QNPaaS.INSTANCE.context();
      // True is returned both when there is no context and when nothing is stored yet for this
      // account.
      return context == null ? true : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(this.preferenceKey(), true);
   }

   @Override
   public void setExcludeEmptyItems(boolean exclude) {
      Context context = QNPaaS.INSTANCE.context();
      if (context != null) {
         SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
         editor.putBoolean(INSTANCE.preferenceKey(), exclude);
         // apply updates the in-memory preferences at once and writes to disk in the background,
         // so a read right after sees the new value.
         editor.apply();
      }

   }
}
