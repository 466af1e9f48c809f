/*
 * Saves and restores account user profiles as JSON strings in a private preferences file, one
 * entry per account ID, keyed by a fixed prefix and that ID. save writes every profile field plus
 * a complete flag and commits synchronously. load and isComplete read the entry back, and both
 * delete it when it fails to parse or its stored accountId differs from the requested phone. Field
 * names are written as literals in both the read and write paths, so they must stay in step.
 */
package com.obtaren.qwnote.rpc.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obtaren.qwnote.rpc.LiteRpcLog;

import kotlin.text.StringsKt;

import unnamed.StringConcatUtils;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * Silences the lint warning about commit; commit lets save return whether the write reached disk.
 */
@SuppressLint({"ApplySharedPref"})
public final class SharedPreferencesAccountProfileStore implements AccountProfileStore {
    @Deprecated
    @NonNull
    public static final String FIELD_ACCOUNT_ID = "accountId";
    @Deprecated
    @NonNull
    public static final String FIELD_AVATAR_URL = "avatarUrl";
    @Deprecated
    @NonNull
    public static final String FIELD_COMPLETE = "complete";
    @Deprecated
    @NonNull
    public static final String FIELD_INDUSTRY = "industry";
    @Deprecated
    @NonNull
    public static final String FIELD_JOB_DESCRIPTION = "jobDescription";
    @Deprecated
    @NonNull
    public static final String FIELD_NICKNAME = "nickname";
    @Deprecated
    @NonNull
    public static final String FIELD_POSITION = "position";
    @Deprecated
    @NonNull
    public static final String PREFERENCES_NAME = "minutes_lite_account_profiles";
    @Deprecated
    @NonNull
    public static final String PROFILE_KEY_PREFIX = "profile_";
    @Deprecated
    @NonNull
    public static final String TAG = "AccountProfileStore";
    @NonNull
    private static final Companion Companion = new Companion(null);
    private final SharedPreferences preferences;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public SharedPreferencesAccountProfileStore(@NonNull Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    // A null json yields a null accountId, which fails the match below and deletes the entry;
    // fields missing from the JSON become null in the profile.
    private final AccountUserProfile parseProfile(String phone, JSONObject json) {
        String profilePhone = json != null ? json.getString("accountId") : null;
        // The stored accountId must equal the requested phone exactly, and a mismatch deletes the
        // entry rather than merely skipping it.
        if (!Intrinsics.areEqual(profilePhone, phone)) {
            removeUnreadableProfile(phone, "account_mismatch");
            return null;
        }
        // json cannot be null here, because a null object fails the accountId check above.
        return new AccountUserProfile(phone, json.getString("nickname"), json.getString("avatarUrl"), json.getString("industry"), json.getString("position"), json.getString("jobDescription"));
    }

    private final String profileKey(String phone) {
        // Produces the same key shape as PROFILE_KEY_PREFIX followed by the account ID.
        return StringConcatUtils.concat("profile_", phone);
    }

    // Only the reason is logged, not the phone, and the entry is removed so a bad value is not
    // read again on the next call.
    private final void removeUnreadableProfile(String phone, String reason) {
        LiteRpcLog.w("AccountProfileStore", "account profile restore failed, reason=" + reason);
        // commit blocks until the removal is written; its result is not checked.
        this.preferences.edit().remove(profileKey(phone)).commit();
    }

    @Override // com.obtaren.qwnote.rpc.auth.AccountProfileStore
    public boolean isComplete(@NonNull String phone) {
        // Blank phones are rejected before any key is built, matching save, which never writes an
        // entry for a blank account ID.
        if (StringsKt.isBlank(phone)) {
            return false;
        }
        String raw = this.preferences.getString(profileKey(phone), null);
        if (raw == null) {
            return false;
        }
        // Worked results for a matching accountId: no complete key gives true, complete false
        // gives false, complete true gives true.
        try {
            JSONObject json = JSON.parseObject(raw);
            String profilePhone = json.getString("accountId");
            // Repeats the accountId check from parseProfile, so an entry for another account is
            // deleted here too.
            if (!Intrinsics.areEqual(profilePhone, phone)) {
                removeUnreadableProfile(phone, "account_mismatch");
                return false;
            }
            // Profiles stored without the flag count as complete.
            return !json.containsKey("complete") || json.getBooleanValue("complete");
        } catch (JSONException error) {
            // Only the exception's class name is kept as the reason; once the entry is deleted,
            // later calls find no entry and also return false.
            removeUnreadableProfile(phone, error.getClass().getSimpleName());
            return false;
        }
    }

    @Override // com.obtaren.qwnote.rpc.auth.AccountProfileStore
    @Nullable
    public AccountUserProfile load(@NonNull String phone) {
        if (StringsKt.isBlank(phone)) {
            return null;
        }
        String raw = this.preferences.getString(profileKey(phone), null);
        if (raw == null) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(raw);
            // On a mismatch the entry has already been removed, so a repeat call returns null from
            // the missing-entry check.
            return parseProfile(phone, json);
        } catch (JSONException error) {
            removeUnreadableProfile(phone, error.getClass().getSimpleName());
            return null;
        }
    }

    @Override // com.obtaren.qwnote.rpc.auth.AccountProfileStore
    public boolean save(@NonNull AccountUserProfile profile, boolean complete) {
        // The account ID is also the key suffix, so an entry is only written when the ID is
        // non-blank.
        if (StringsKt.isBlank(profile.getAccountId())) {
            return false;
        }
        JSONObject json = new JSONObject();
        json.put("accountId", profile.getAccountId());
        json.put("nickname", profile.getNickname());
        json.put("avatarUrl", profile.getAvatarUrl());
        json.put("industry", profile.getIndustry());
        json.put("position", profile.getPosition());
        json.put("jobDescription", profile.getJobDescription());
        // The flag is stored beside the fields, so isComplete can answer without building a
        // profile.
        json.put("complete", complete);
        String serialized = json.toJSONString();
        // The whole entry for that ID is replaced, e.g. saving a complete profile again with
        // complete false turns isComplete false; commit returns false if the write fails.
        boolean saved = this.preferences.edit().putString(profileKey(profile.getAccountId()), serialized).commit();
        if (saved) {
            LiteRpcLog.i("AccountProfileStore", "account profile persisted");
            // Both branches return saved and differ only in the log level used.
            return saved;
        }
        LiteRpcLog.e("AccountProfileStore", "account profile persistence failed");
        return saved;
    }
}
