/*
 * Saves and loads the chosen translation view mode per account in a private SharedPreferences
 * file. The mode's persisted string is stored under a key prefixed with the current account's
 * storage scope. Reads go through the mode's lookup, so a missing or unknown value yields
 * LINE_BY_LINE.
 */
package com.obtaren.qwnote.saas.recordui;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtaren.qwnote.base.api.AccountStorageScope;
import com.obtaren.qwnote.paas.QNPaaS;
import com.obtaren.qwnote.rpc.auth.AccountService;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nMinutesRealtimeTranslationViewSettingsFragment.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesRealtimeTranslationViewSettingsFragment.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeTranslationViewPreference\n+ 2 SharedPreferences.kt\nandroidx/core/content/SharedPreferencesKt\n*L\n1#1,334:1\n39#2,12:335\n*S KotlinDebug\n*F\n+ 1 MinutesRealtimeTranslationViewSettingsFragment.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeTranslationViewPreference\n*L\n91#1:335,12\n*E\n")
public final class MinutesRealtimeTranslationViewPreference {

    @NonNull
    public static final MinutesRealtimeTranslationViewPreference INSTANCE = new MinutesRealtimeTranslationViewPreference();

    @NonNull
    private static final String PREFERENCES_NAME = "minutes_realtime_translation_view";

    @NonNull
    private static final String VIEW_MODE_SUFFIX = "view_mode";

    private MinutesRealtimeTranslationViewPreference() {
    }

    /**
     * The key is "<account scope key>:view_mode", and it is recomputed from the current account id
     * on every call.
     */
    private final String preferenceKey() {
        return AccountStorageScope.INSTANCE.key(AccountService.Companion.getInstance().currentAccountId()) + ':' + VIEW_MODE_SUFFIX;
    }

    /**
     * Without a Context the choice is dropped, not queued; otherwise apply() writes it in the
     * background.
     */
    public final void save(@NonNull MinutesRealtimeTranslationViewMode minutesRealtimeTranslationViewMode) {
        Context context = QNPaaS.INSTANCE.context();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(INSTANCE.preferenceKey(), minutesRealtimeTranslationViewMode.getPersistedValue());
        editor.apply();
    }

    /**
     * Without a Context this returns LINE_BY_LINE and never touches storage. A key that was never
     * saved reaches fromPersistedValue as null and also maps to LINE_BY_LINE.
     */
    @NonNull
    public final MinutesRealtimeTranslationViewMode viewMode() {
        Context context = QNPaaS.INSTANCE.context();
        if (context == null) {
            return MinutesRealtimeTranslationViewMode.LINE_BY_LINE;
        }
        return MinutesRealtimeTranslationViewMode.Companion.fromPersistedValue(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(preferenceKey(), null));
    }
}
