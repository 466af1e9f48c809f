/*
 * Debug-logs reads, writes, removals, commits and clears of preferences and MMKV stores, filtered
 * by two allow lists so only chosen stores or keys reach the log. Clear events always log; apply
 * and commit log only for listed store names; per-key events log when either the store name or the
 * key is listed. The lists are filled at class load and can only grow, through addWhiteKey.
 */
package com.alibaba.doraemon.mmkv;

import com.alibaba.doraemon.DoraemonLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConcatFormatter;
import unnamed.ListFactory;
import unnamed.StringBuilderHelper2;

@Deprecated
public class KVTrackUtils {
    public static final String TAG = "KVTrackUtils";

    /**
     * Store names whose every event is logged, matched as exact strings by List.contains.
     */
    private static final List<String> PREF_NAME_WHITE_LIST = new ArrayList<String>();

    /**
     * Keys logged whatever store they belong to; addWhiteKey appends with no duplicate check,
     * which changes nothing since the list is only ever queried with contains.
     */
    private static final List<String> KEY_WHITE_LIST = ListFactory.create();

    static {
        PREF_NAME_WHITE_LIST.add("lwp");
        PREF_NAME_WHITE_LIST.add("au_preferences");

        KEY_WHITE_LIST.add("pref_locale");
        KEY_WHITE_LIST.add("pref_user_id");
        KEY_WHITE_LIST.add("beedb_open_monitor_enable");
        KEY_WHITE_LIST.add("pref_key_authorize_by_autologin");
    }

    public static void addWhiteKey(String key) {
        KEY_WHITE_LIST.add(key);
    }

    /**
     * Only the store name is tested here; a listed key has no effect because no key is passed.
     */
    public static void onApplyPref(String prefName, boolean isLocal) {
        if (PREF_NAME_WHITE_LIST.contains(prefName)) {
            DoraemonLog.outLogDebug(TAG, "onApplyPref, prefName = " + prefName + ", isLocal = " + isLocal);
        }
    }

    /**
     * No filtering: every clear of any store is logged, and onClearPref behaves the same way.
     */
    public static void onClearMMKV(String mmapId) {
        DoraemonLog.outLogDebug(TAG, "onClearMMKV, mmapId = " + mmapId);
    }

    public static void onClearPref(String prefName, boolean isLocal) {
        DoraemonLog.outLogDebug(TAG, "onClearPref, prefName = " + prefName + ", isLocal = " + isLocal);
    }

    public static void onCommitPref(String prefName, boolean isLocal) {
        if (PREF_NAME_WHITE_LIST.contains(prefName)) {
            DoraemonLog.outLogDebug(TAG, "onCommitPref, prefName = " + prefName + ", isLocal = " + isLocal);
        }
    }

    public static void onGetMMKVString(String mmapId, String key, String value, String defaultValue) {
        // Either list lets the event through: with mmapId "lwp" any key logs, with mmapId "cache"
        // only a listed key such as "pref_user_id" logs, and "cache" with "foo" returns without
        // logging.
        if (!PREF_NAME_WHITE_LIST.contains(mmapId) && !KEY_WHITE_LIST.contains(key)) {
            return;
        }

        // StringBuilder.append writes a null value or default as the text null instead of failing.
        DoraemonLog.outLogDebug(TAG, ConcatFormatter.newBuilder("onGetMMKVString, mmapId = ", mmapId,
                ", key = ", key, ", value = ").append(value).append(", defaultValue = ").append(defaultValue).toString());
    }

    public static void onGetPrefString(String prefName, String key, String value, String defaultValue, boolean isLocal) {
        if (!PREF_NAME_WHITE_LIST.contains(prefName) && !KEY_WHITE_LIST.contains(key)) {
            return;
        }

        StringBuilder s = ConcatFormatter.newBuilder("onGetPrefString, prefName = ", prefName,
                ", key = ", key, ", value = ");
        StringBuilderHelper2.appendAll(s, value, ", defaultValue = ", defaultValue, ", isLocal = ");
        // isLocal goes last and prints as true or false.
        DoraemonLog.outLogDebug(TAG, s.append(isLocal).toString());
    }

    public static void onPutMMKVString(String mmapId, String key, String value) {
        if (!PREF_NAME_WHITE_LIST.contains(mmapId) && !KEY_WHITE_LIST.contains(key)) {
            return;
        }

        DoraemonLog.outLogDebug(TAG, ConcatFormatter.newBuilder("onPutMMKVString, mmapId = ", mmapId,
                ", key = ", key, ", value = ").append(value).toString());
    }

    public static void onPutPrefString(String prefName, String key, String value, boolean isLocal) {
        if (!PREF_NAME_WHITE_LIST.contains(prefName) && !KEY_WHITE_LIST.contains(key)) {
            return;
        }

        DoraemonLog.outLogDebug(TAG, ConcatFormatter.newBuilder("onPutPrefString, prefName = ", prefName,
                ", key = ", key, ", value = ").append(value).append(", isLocal = ").append(isLocal).toString());
    }

    public static void onRemoveMMKVString(String mmapId, String key) {
        if (!PREF_NAME_WHITE_LIST.contains(mmapId) && !KEY_WHITE_LIST.contains(key)) {
            return;
        }

        DoraemonLog.outLogDebug(TAG, "onRemoveMMKVString, mmapId = " + mmapId + ", key = " + key);
    }

    public static void onRemovePrefString(String prefName, String key, boolean isLocal) {
        if (!PREF_NAME_WHITE_LIST.contains(prefName) && !KEY_WHITE_LIST.contains(key)) {
            return;
        }

        DoraemonLog.outLogDebug(TAG, ConcatFormatter.newBuilder("onRemovePrefString, prefName = ", prefName,
                ", key = ", key, ", isLocal = ").append(isLocal).toString());
    }
}
