/*
 * Persists the client config in a private SharedPreferences file as two URL strings plus a flag
 * marking that a config was saved. load returns null until save has set the flag. After that, load
 * rebuilds a GetClientConfigRsp with only those two URL fields filled.
 */
package com.obtaren.qwnote.rpc.clientconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtaren.qwnote.rpc.clientconfig.idl.GetClientConfigRsp;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class SharedPreferencesClientConfigStore implements ClientConfigStore {

    @Deprecated
    @NonNull
    public static final String KEY_HAS_CONFIG = "has_config";
    @Deprecated
    @NonNull
    public static final String KEY_TAOBAO_BUY_URL = "taobao_buy_url";
    @Deprecated
    @NonNull
    public static final String KEY_VOC_URL = "voc_url";
    @Deprecated
    @NonNull
    public static final String PREFERENCES_NAME = "qwennote_client_config";

    @NonNull
    @SuppressWarnings("unused")
    private static final Companion Companion = new Companion();

    private final SharedPreferences preferences;

    public SharedPreferencesClientConfigStore(@NonNull Context context) {
        // The application context is used so the store keeps no reference to a shorter-lived
        // Context that is passed in.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    @Nullable
    public GetClientConfigRsp load() {
        // The flag tells "never saved" apart from "saved with null URLs", since getString returns
        // null in both cases.
        if (!preferences.getBoolean(KEY_HAS_CONFIG, false)) {
            return null;
        }
        GetClientConfigRsp getClientConfigRsp = new GetClientConfigRsp();
        getClientConfigRsp.taobaoBuyUrl = preferences.getString(KEY_TAOBAO_BUY_URL, null);
        getClientConfigRsp.vocUrl = preferences.getString(KEY_VOC_URL, null);
        return getClientConfigRsp;
    }

    @Override
    public void save(@NonNull GetClientConfigRsp getClientConfigRsp) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // load right after save sees the new values. Putting a null string removes that key, so a
        // null URL loads back as null.
        preferences.edit()
                .putBoolean(KEY_HAS_CONFIG, true)
                .putString(KEY_TAOBAO_BUY_URL, getClientConfigRsp.taobaoBuyUrl)
                .putString(KEY_VOC_URL, getClientConfigRsp.vocUrl)
                .apply();
    }

    public static final class Companion {
    }
}
