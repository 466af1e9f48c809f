/*
 * Keeps per-account prompt state in a private SharedPreferences file. prepareForLogin runs with a
 * login result and uses the account source and a prompt_triggered flag to decide whether to raise
 * a pending flag. phase reads that flag and markCompleted lowers it. Both flags use keys built
 * from AccountStorageScope's key for the account plus a suffix.
 */
package com.obtaren.qwnote.saas.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtaren.qwnote.base.api.AccountStorageScope;
import com.obtaren.qwnote.rpc.auth.AccountLoginResult;



import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;

public final class MinutesDingTalkDataSyncStore implements MinutesDingTalkDataSyncPersistence {
    @NonNull
    private static final String KEY_PENDING = "pending";
    @NonNull
    private static final String KEY_PROMPT_TRIGGERED = "prompt_triggered";
    @NonNull
    private static final String PREFERENCES_NAME = "minutes_dingtalk_data_sync";
    @NonNull
    public static final Companion Companion;
    @NonNull
    private final SharedPreferences preferences;

    static {
        Companion = new Companion(null);
    }

    public MinutesDingTalkDataSyncStore(@NonNull SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    /**
     * Joins the scoped key and the suffix with a colon, so scope key K with "pending" gives
     * "K:pending".
     */
    private final String key(String accountId, String suffix) {
        return AccountStorageScope.INSTANCE.key(accountId) + ':' + suffix;
    }

    @Override  // com.obtaren.qwnote.saas.home.MinutesDingTalkDataSyncPersistence
    public void markCompleted(@NonNull String accountId) {
        this.preferences.edit().putBoolean(this.key(accountId, "pending"), false).apply();
    }

    @Override  // com.obtaren.qwnote.saas.home.MinutesDingTalkDataSyncPersistence
    @NonNull
    public MinutesDingTalkDataSyncPhase phase(@NonNull String accountId) {
        // Blank ids (empty or whitespace only) never touch preferences and read as HIDDEN.
        if(kotlin.text.StringsKt.isBlank(accountId)) {
            return MinutesDingTalkDataSyncPhase.HIDDEN;
        }
        return this.preferences.getBoolean(this.key(accountId, "pending"), false) ? MinutesDingTalkDataSyncPhase.PENDING : MinutesDingTalkDataSyncPhase.HIDDEN;
    }

    public final void prepareForLogin(@NonNull AccountLoginResult accountLoginResult) {
        String accountId = accountLoginResult.getAccountId();
        // A blank id leaves every stored flag unchanged.
        if(kotlin.text.StringsKt.isBlank(accountId)) {
            return;
        }
        String s = key(accountId, "prompt_triggered");
        boolean triggered = preferences.getBoolean(s, false);

        // Only an account whose source equals "DINGTALK" and whose prompt_triggered is still unset
        // qualifies. Nothing here clears prompt_triggered, so later logins of that account take
        // the else branch.
        boolean shouldShow = MinutesDingTalkDataSyncViewModelKt.shouldShowDingTalkDataSync(Intrinsics.areEqual(accountLoginResult.getAccountSource(), "DINGTALK"), triggered);

        SharedPreferences.Editor edit = this.preferences.edit();
        if(shouldShow) {
            edit.putBoolean(s, true).putBoolean(key(accountId, "pending"), true);
        } else {
            // With the key removed, phase returns HIDDEN even if markCompleted was never called.
            edit.remove(key(accountId, "pending"));
        }
        edit.apply();
    }

    @NonNull
    public static MinutesDingTalkDataSyncStore from(@NonNull Context context) {
        return Companion.from(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final MinutesDingTalkDataSyncStore from(@NonNull Context context) {
            // Every call builds a new store. Android hands back the same SharedPreferences
            // instance for a given name within a process, so separate stores see each other's
            // writes.
            return new MinutesDingTalkDataSyncStore(context.getApplicationContext().getSharedPreferences("minutes_dingtalk_data_sync", Context.MODE_PRIVATE));
        }
    }

}
