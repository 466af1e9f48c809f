/*
 * Exposes this app's SharedPreferences to its own processes through call() only; the query,
 * insert, update, delete and getType methods throw. call rejects requests from any uid but this
 * app's own and opens the preferences file named by name. It then answers a get by filling in the
 * request bundle, or a contains with a boolean. For commit or apply, it replays a list of
 * RemoteSpCommand bundles through one editor. initUri must run before authority or contentUri is
 * read.
 */
package com.alibaba.android.dingtalkbase.bizframework.content;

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
import unnamed.ServiceLocator3;

public class SharedPreferencesProvider extends ContentProvider {
    public final static String METHOD_GET = "method_get";
    public final static String METHOD_COMMIT = "method_commit";
    public final static String METHOD_APPLY = "method_apply";
    public final static String METHOD_CONTAINS = "method_contains";

    /**
     * Null until initUri builds it as the package name plus ".preference".
     */
    public static String authority;
    public static Uri contentUri;

    public static void initUri() {
        authority = ServiceLocator3.getInstance().getApplication().getPackageName() + ".preference";
        contentUri = Uri.parse("content://" + authority);
    }

    /**
     * A null list reports a decode failure and writes nothing. Otherwise every command goes
     * through one editor, which is committed once at the end, so a batch is written as one unit.
     */
    public final void applyCommands(SharedPreferences sp, ArrayList<Bundle> cmds, boolean commit) {
        if (cmds == null) {
            DecodeFailure.report();
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        for (Bundle data : cmds) {

            // GET, CONTAINS, EDITOR_APPLY and EDITOR_COMMIT entries are skipped. A number outside
            // 0 to 6 decodes to null, and switching on null throws NullPointerException.
            switch (RemoteSpCommand.Command.valueOf(data.getInt(RemoteSpCommand.KEY_COMMAND))) {
                case GET:
                    break;
                case EDITOR_PUT:
                    writeValue(editor, data);
                    break;
                case EDITOR_CLEAR:
                    // Android's editor clears first, whatever the order of calls, so the batches
                    // [PUT a, CLEAR] and [CLEAR, PUT a] both leave a stored.
                    editor.clear();
                    break;
                case EDITOR_REMOVE:
                    editor.remove(data.getString(RemoteSpCommand.KEY_VALUE_KEY));
                    break;
                default:
                    break;
            }
        }
        if (commit) {
            // commit writes synchronously and apply writes in the background; the boolean result
            // of commit is not passed back.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Changes the request bundle in place: KEY_VALUE is first read as the default and then
     * overwritten with the stored value. For example, a get of a missing int key with no value set
     * returns 0, the Bundle default. The caller must pass a non-null bundle; call checks this.
     */
    public final Bundle readValue(SharedPreferences sp, @Nullable Bundle data) {
        RemoteSpCommand.ValueType type = RemoteSpCommand.ValueType.valueOf(data.getInt(RemoteSpCommand.KEY_VALUE_TYPE));
        String key = data.getString(RemoteSpCommand.KEY_VALUE_KEY);

        switch (type) {
            case TYPE_INTEGER:
                data.putInt(RemoteSpCommand.KEY_VALUE, sp.getInt(key, data.getInt(RemoteSpCommand.KEY_VALUE)));
                return data;
            case TYPE_LONG:
                data.putLong(RemoteSpCommand.KEY_VALUE, sp.getLong(key, data.getLong(RemoteSpCommand.KEY_VALUE)));
                return data;
            case TYPE_FLOAT:
                data.putFloat(RemoteSpCommand.KEY_VALUE, sp.getFloat(key, data.getFloat(RemoteSpCommand.KEY_VALUE)));
                return data;
            case TYPE_BOOLEAN:
                data.putBoolean(RemoteSpCommand.KEY_VALUE, sp.getBoolean(key, data.getBoolean(RemoteSpCommand.KEY_VALUE)));
                return data;
            case TYPE_STRING:
                data.putString(RemoteSpCommand.KEY_VALUE, sp.getString(key, data.getString(RemoteSpCommand.KEY_VALUE)));
                return data;
            case TYPE_STRING_SET:
                ArrayList<String> values = data.getStringArrayList(RemoteSpCommand.KEY_VALUE);
                // The stored set is copied into an ArrayList, because the reply has to be a
                // Bundle.
                Set<String> out = sp.getStringSet(key, (values == null) ? null : new HashSet<>(values));
                data.putStringArrayList(RemoteSpCommand.KEY_VALUE, (out == null) ? null : new ArrayList<>(out));
                return data;
            default:
                Preconditions2.fail("Unknown value type");
                return null;
        }
    }

    @Override
    @Nullable
    public Bundle call(@NonNull String method, @Nullable String name, @Nullable Bundle data) {
        if (data == null || TextUtils.isEmpty(name)) {
            DecodeFailure.report();
            return null;
        }

        // A caller whose uid differs from this app's uid goes to the base call, which returns
        // null.
        int appUid = Binder.getCallingUid();
        if (appUid != CommonUtils.getApplicationUid(getContext())) {
            return super.call(method, name, data);
        }

        // name picks the preferences file, opened in private mode.
        SharedPreferences sp = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        if (METHOD_GET.equals(method)) {
            // The returned bundle is ignored, because readValue writes into data, which is
            // returned directly.
            readValue(sp, data);
            return data;
        } else if (METHOD_COMMIT.equals(method)) {
            // After a commit or an apply, control falls through to the base call, so the caller
            // gets null instead of a result bundle.
            applyCommands(sp, data.<Bundle>getParcelableArrayList(RemoteSpCommand.KEY_VALUE), true);
        } else if (METHOD_APPLY.equals(method)) {
            applyCommands(sp, data.<Bundle>getParcelableArrayList(RemoteSpCommand.KEY_VALUE), false);
        } else if (METHOD_CONTAINS.equals(method)) {
            // Contains adds its boolean result under KEY_VALUE in the request bundle and returns
            // it.
            data.putBoolean(RemoteSpCommand.KEY_VALUE, sp.contains(data.getString(RemoteSpCommand.KEY_VALUE_KEY)));
            return data;
        }

        return super.call(method, name, data);
    }

    /**
     * A value missing from the bundle is written as the type's Bundle default (0, false or null).
     * Putting a null string or set removes the key, as the Android editor defines.
     */
    public final void writeValue(SharedPreferences.Editor editor, Bundle data) {
        String key = data.getString(RemoteSpCommand.KEY_VALUE_KEY);
        RemoteSpCommand.ValueType type = RemoteSpCommand.ValueType.valueOf(data.getInt(RemoteSpCommand.KEY_VALUE_TYPE));

        switch (type) {
            case TYPE_INTEGER:
                editor.putInt(key, data.getInt(RemoteSpCommand.KEY_VALUE));
                break;
            case TYPE_LONG:
                editor.putLong(key, data.getLong(RemoteSpCommand.KEY_VALUE));
                break;
            case TYPE_FLOAT:
                editor.putFloat(key, data.getFloat(RemoteSpCommand.KEY_VALUE));
                break;
            case TYPE_BOOLEAN:
                editor.putBoolean(key, data.getBoolean(RemoteSpCommand.KEY_VALUE));
                break;
            case TYPE_STRING:
                editor.putString(key, data.getString(RemoteSpCommand.KEY_VALUE));
                break;
            case TYPE_STRING_SET:
                ArrayList<String> values = data.getStringArrayList(RemoteSpCommand.KEY_VALUE);
                editor.putStringSet(key, (values == null) ? null : new HashSet<>(values));
                break;
            default:
                Preconditions2.fail("Unknown value type");
        }
    }

    /**
     * Data can be reached only through call(), so every cursor-style entry point throws.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        Log.e("Provider", "BaseSp.onCreate");
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
