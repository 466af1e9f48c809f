/*
 * Persists the chosen voice id for each language code in one app-private shared preferences file,
 * scoped to one account. save writes a map from language code to voice id, and selectedVoiceId
 * reads one entry back. Both build keys as the account key, a colon and the language code, so
 * several accounts can share the file without their entries colliding.
 */
package com.obtaren.qwnote.paas.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtaren.qwnote.base.api.AccountStorageScope;

import java.util.Map;

import kotlin.text.StringsKt;

import android.annotation.NonNull;

public final class RealtimeVoiceSelectionStore {
    @Deprecated
    @NonNull
    public static final String PREFERENCES_NAME = "minutes_realtime_voice_selection";
    @NonNull
    private static final Companion Companion = new Companion();
    @NonNull
    private final String accountKey;
    @NonNull
    private final SharedPreferences preferences;

    public RealtimeVoiceSelectionStore(@NonNull Context context, @NonNull String currentUid) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.accountKey = AccountStorageScope.INSTANCE.key(currentUid);
    }

    public final void save(@NonNull Map<String, String> map) {
        SharedPreferences.Editor edit = this.preferences.edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a blank key or value are skipped, so save cannot clear a stored voice;
            // a map of "en" to "  " leaves the earlier "en" value in place.
            if (!StringsKt.isBlank(key) && !StringsKt.isBlank(value)) {
                edit.putString(selectionKey(key), value);
            }
        }
        // All accepted entries go out in one edit; apply updates memory at once and writes to disk
        // in the background.
        edit.apply();
    }

    @NonNull
    public final String selectedVoiceId(@NonNull String languageCode) {
        String string = this.preferences.getString(selectionKey(languageCode), null);
        // Returns an empty string, never null, when nothing was saved for the language.
        return string == null ? "" : string;
    }

    private final String selectionKey(String languageCode) {
        // For example, an account key "k" and language "en" give the preference key "k:en".
        return this.accountKey + ":" + languageCode;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
