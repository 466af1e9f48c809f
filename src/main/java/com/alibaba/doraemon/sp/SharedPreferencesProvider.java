/*
 * Serves one app's SharedPreferences to other processes through ContentProvider.call, which is the
 * only working entry point, since every CRUD method throws UnsupportedOperationException. Callers
 * first run init so that AUTHORITY and URI exist, then send a method name, a preference file name
 * and a Bundle. call checks the caller's uid, opens the named file in private mode and routes the
 * request to methodGet, commitOrApply or a contains check. Reads send the request Bundle back with
 * the answer written into its "key_value" slot, while writes apply a list of command Bundles
 * through one Editor.
 */
package com.alibaba.doraemon.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.DecodeFailure;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;

public class SharedPreferencesProvider extends ContentProvider {

    /**
     * Null until init runs, and built from the package name so that each app gets its own
     * authority.
     */
    public static String AUTHORITY;
    public static Uri URI;

    public static final String METHOD_GET = "method_get";
    public static final String METHOD_COMMIT = "method_commit";
    public static final String METHOD_APPLY = "method_apply";
    public static final String METHOD_CONTAINS = "method_contains";

    public static void init(final Context context) {
        SharedPreferencesProvider.AUTHORITY = context.getPackageName() + ".remote.sp";
        SharedPreferencesProvider.URI = Uri.parse("content://" + SharedPreferencesProvider.AUTHORITY);
    }

    @Override
    public int delete(@NonNull final Uri uri, @Nullable final String selection, @Nullable final String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public String getType(@NonNull final Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public Uri insert(@NonNull final Uri uri, @Nullable final ContentValues values) {
        throw new UnsupportedOperationException();
    }

    /**
     * Nothing is opened up front because the preference file is fetched on each call, so creation
     * only logs and reports success.
     */
    @Override
    public boolean onCreate() {
        Log.e("Provider", "DSp.onCreate");
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull final Uri uri, @Nullable final String[] projection, @Nullable final String selection, @Nullable final String[] selectionArgs, @Nullable final String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(@NonNull final Uri uri, @Nullable final ContentValues values, @Nullable final String selection, @Nullable final String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public Bundle call(@NonNull final String method, @Nullable final String prefName, @Nullable final Bundle extras) {
        // A missing Bundle or an empty file name is reported through Preconditions2.fail and
        // answered with null, before any preference file is opened.
        if (extras == null || TextUtils.isEmpty(prefName)) {
            Preconditions2.fail("call without extras or preference name");
            return null;
        }
        // Requests coming from another app's uid are not served here
        final int appUid = Binder.getCallingUid();
        if (appUid != CommonUtils.getApplicationUid(getContext())) {
            return super.call(method, prefName, extras);
        }
        // The preference file name arrives in the arg parameter of call, so each request can
        // target a different file of this app.
        final SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if (METHOD_GET.equals(method)) {
            return methodGet(sp, extras);
        } else if (METHOD_COMMIT.equals(method)) {
            final ArrayList<Bundle> cmds = extras.getParcelableArrayList("key_value");
            commitOrApply(sp, cmds, true);
        } else if (METHOD_APPLY.equals(method)) {
            final ArrayList<Bundle> cmds = extras.getParcelableArrayList("key_value");
            commitOrApply(sp, cmds, false);
        } else if (METHOD_CONTAINS.equals(method)) {
            // The contains result overwrites "key_value" in the caller's own Bundle, which is then
            // returned as the reply.
            extras.putBoolean("key_value", sp.contains(extras.getString("key_value_key")));
            return extras;
        }
        // Reached after commit and apply and for unknown method names. The base
        // ContentProvider.call returns null, so writers get no result back.
        return super.call(method, prefName, extras);
    }

    /**
     * The request Bundle is also the reply: "key_value" carries the caller's default in and the
     * stored value out. For example, with type TYPE_INTEGER, key "count" and "key_value" 5, the
     * reply holds 5 if "count" is absent and the stored int otherwise.
     */
    private Bundle methodGet(final SharedPreferences sp, @Nullable final Bundle extras) {
        final RemoteSpCommand.ValueType type = RemoteSpCommand.ValueType.valueOf(extras.getInt("key_value_type"));
        final String key = extras.getString("key_value_key");
        Object value;
        switch (type) {
            case TYPE_INTEGER:
                extras.putInt("key_value",
                        sp.getInt(key, extras.getInt("key_value")));
                break;
            case TYPE_LONG:
                extras.putLong("key_value",
                        sp.getLong(key, extras.getLong("key_value")));
                break;
            case TYPE_FLOAT:
                extras.putFloat("key_value",
                        sp.getFloat(key, extras.getFloat("key_value")));
                break;
            case TYPE_BOOLEAN:
                extras.putBoolean("key_value",
                        sp.getBoolean(key, extras.getBoolean("key_value")));
                break;
            case TYPE_STRING:
                extras.putString("key_value",
                        sp.getString(key, extras.getString("key_value")));
                break;
            case TYPE_STRING_SET:
                // Bundles carry string sets as ArrayList, so the default list becomes a HashSet
                // and the result becomes a list again. A null list means a null default, and a
                // null result stays null.
                Set<String> defValue = null;
                final ArrayList<String> list = extras.getStringArrayList("key_value");
                if (list != null) {
                    defValue = new HashSet<String>(list);
                }
                value = sp.getStringSet(key, defValue);
                extras.putStringArrayList("key_value",
                        value != null ? new ArrayList<String>((Set<String>) value) : null);
                break;
            default:
                DecodeFailure.fail("Unknown value type");
                return null;
        }
        return extras;
    }

    /**
     * Every command Bundle goes onto one Editor in list order, then a single commit (blocking) or
     * apply (asynchronous) writes them together, and the commit result is discarded. A null list
     * is reported and nothing is written.
     */
    private void commitOrApply(final SharedPreferences sp, final ArrayList<Bundle> cmds, boolean commit) {
        if (cmds == null) {
            Preconditions2.fail("no commands");
            return;
        }

        final SharedPreferences.Editor editor = sp.edit();
        for (final Bundle cmd : cmds) {
            switch (RemoteSpCommand.Command.valueOf(cmd.getInt("key_command"))) {
                case EDITOR_CLEAR:
                    editor.clear();
                    break;
                case EDITOR_REMOVE:
                    editor.remove(cmd.getString("key_value_key"));
                    break;
                case EDITOR_PUT:
                    putValues(editor, cmd);
                    break;
                // An unknown command code is skipped, and the other commands in the batch still
                // run.
                default:
                    break;
            }
        }

        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Reads the key, the type code and the value from one command Bundle, using the same key names
     * as methodGet. For a string set, a null list is stored as null.
     */
    private void putValues(SharedPreferences.Editor editor, final Bundle cmd) {
        final String key = cmd.getString("key_value_key");
        final RemoteSpCommand.ValueType type = RemoteSpCommand.ValueType.valueOf(cmd.getInt("key_value_type"));
        switch (type) {
            case TYPE_BOOLEAN:
                editor.putBoolean(key, cmd.getBoolean("key_value"));
                break;
            case TYPE_FLOAT:
                editor.putFloat(key, cmd.getFloat("key_value"));
                break;
            case TYPE_INTEGER:
                editor.putInt(key, cmd.getInt("key_value"));
                break;
            case TYPE_LONG:
                editor.putLong(key, cmd.getLong("key_value"));
                break;
            case TYPE_STRING:
                editor.putString(key, cmd.getString("key_value"));
                break;
            case TYPE_STRING_SET:
                Set<String> set = null;
                final ArrayList<String> values = cmd.getStringArrayList("key_value");
                if (values != null) {
                    set = new HashSet<String>(values);
                }
                editor.putStringSet(key, set);
                break;
            default:
                DecodeFailure.fail("Unknown value type");
                break;
        }
    }
}
