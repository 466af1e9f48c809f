/*
 * Keeps a per-account boolean flag in a private SharedPreferences file, keyed by the current
 * account's storage scope. The flag reports whether the headset warning is suppressed. Code here
 * only ever sets it to true; nothing in this class clears it.
 */
package com.obtaren.qwnote.saas.recordui;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtaren.qwnote.base.api.AccountStorageScope;
import com.obtaren.qwnote.paas.QNPaaS;
import com.obtaren.qwnote.rpc.auth.AccountService;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nMinutesRealtimeVoiceBroadcastHeadsetPreference.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesRealtimeVoiceBroadcastHeadsetPreference.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeVoiceBroadcastHeadsetPreference\n+ 2 SharedPreferences.kt\nandroidx/core/content/SharedPreferencesKt\n*L\n1#1,34:1\n39#2,12:35\n*S KotlinDebug\n*F\n+ 1 MinutesRealtimeVoiceBroadcastHeadsetPreference.kt\ncom/obtaren/qwnote/saas/recordui/MinutesRealtimeVoiceBroadcastHeadsetPreference\n*L\n21#1:35,12\n*E\n")
public final class MinutesRealtimeVoiceBroadcastHeadsetPreference {

    @NonNull
    public static final MinutesRealtimeVoiceBroadcastHeadsetPreference INSTANCE = new MinutesRealtimeVoiceBroadcastHeadsetPreference();

    @NonNull
    private static final String PREFERENCES_NAME = "minutes_realtime_voice_broadcast";

    @NonNull
    private static final String WARNING_SUPPRESSED_SUFFIX = "headset_warning_suppressed";

    private MinutesRealtimeVoiceBroadcastHeadsetPreference() {
    }

    /**
     * The key is rebuilt from the current account id on every call, so the flag follows account
     * switches.
     */
    private final String preferenceKey() {
        return AccountStorageScope.INSTANCE.key(AccountService.Companion.getInstance().currentAccountId()) + ':' + WARNING_SUPPRESSED_SUFFIX;
    }

    /**
     * Returns false when there is no Context or the flag was never set for the current account, so
     * an unset flag means not suppressed.
     */
    public final boolean isWarningSuppressed() {
        Context context = QNPaaS.INSTANCE.context();
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(preferenceKey(), false);
    }

    /**
     * Skipped silently without a Context; otherwise the flag becomes true for whichever account is
     * current at call time.
     */
    public final void suppressWarning() {
        Context context = QNPaaS.INSTANCE.context();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(INSTANCE.preferenceKey(), true);
        editor.apply();
    }
}
