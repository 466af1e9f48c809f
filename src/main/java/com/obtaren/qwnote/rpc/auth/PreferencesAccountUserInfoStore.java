/*
 * Keeps one region code per phone number in the private qn_user_info preferences file. The key is
 * a fixed prefix followed by the phone. A read returns null when nothing has been stored for that
 * phone, and writes go through an editor whose changes are applied asynchronously.
 */
package com.obtaren.qwnote.rpc.auth;

import android.content.Context;
import android.content.SharedPreferences;

import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nAccountUserInfoRepository.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AccountUserInfoRepository.kt\ncom/obtaren/qwnote/rpc/auth/PreferencesAccountUserInfoStore\n+ 2 SharedPreferences.kt\nandroidx/core/content/SharedPreferencesKt\n*L\n1#1,115:1\n39#2,12:116\n*S KotlinDebug\n*F\n+ 1 AccountUserInfoRepository.kt\ncom/obtaren/qwnote/rpc/auth/PreferencesAccountUserInfoStore\n*L\n112#1:116,12\n*E\n")
public final class PreferencesAccountUserInfoStore implements AccountUserInfoStore {
    /**
     * The phone is appended raw, with no trimming or normalising, so differently formatted numbers
     * get separate entries.
     */
    private static final String KEY_REGION_PREFIX = "region_";
    private final SharedPreferences preferences;

    public PreferencesAccountUserInfoStore(@NonNull Context context) {
        // The application context avoids holding an Activity.
        this.preferences = context.getApplicationContext().getSharedPreferences("qn_user_info", Context.MODE_PRIVATE);
    }

    @Override // com.obtaren.qwnote.rpc.auth.AccountUserInfoStore
    @Nullable
    public String readRegionCode(@NonNull String phone) {
        return this.preferences.getString(KEY_REGION_PREFIX.concat(phone), null);
    }

    @Override // com.obtaren.qwnote.rpc.auth.AccountUserInfoStore
    public void writeRegionCode(@NonNull String phone, @Nullable String regionCode) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(KEY_REGION_PREFIX.concat(phone), regionCode);
        // apply updates memory at once and disk later and reports no failure; a null regionCode
        // passed to putString removes the key instead of storing null.
        editor.apply();
    }
}
