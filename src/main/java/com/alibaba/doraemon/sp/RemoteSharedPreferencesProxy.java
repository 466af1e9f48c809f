/*
 * Implements SharedPreferences for another process by turning each read and edit into a
 * RemoteSpCommand bundle and sending it through ContentResolver.call to
 * SharedPreferencesProvider.URI, with the preference name as the call argument. Reads use
 * method_get or method_contains and take the answer from the key_value entry of the returned
 * Bundle, falling back to the caller's default when no Bundle comes back or the call throws. Edits
 * are queued in the editor and sent as one list under key_value by commit or apply. When the
 * remote-check switch is on, each operation first acquires an unstable provider client only to
 * confirm the provider is reachable, and releases it in a finally block. Listener registration and
 * getAll are not supported and throw.
 */
package com.alibaba.doraemon.sp;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.Logger;
import android.annotation.Nullable;

public class RemoteSharedPreferencesProxy implements SharedPreferences {
    private final static String TAG = "RSPProxy";

    /**
     * Used only to obtain the ContentResolver for each call.
     */
    private Context mContext;
    /**
     * Non-empty preference name, sent as the string argument of every provider call.
     */
    private String mPrefName;

    /**
     * Rejects a null context or an empty or null name before storing anything; throw null raises a
     * NullPointerException after Logger.fail runs. Provider init runs on each construction, before
     * any read or edit can be sent.
     */
    public RemoteSharedPreferencesProxy(Context context, String prefName) {
        if (TextUtils.isEmpty(prefName) || null == context) {
            Logger.fail("Invalid preference name or context");
            throw null;
        }
        mContext = context;
        mPrefName = prefName;

        SharedPreferencesProvider.init(context);
    }

    /**
     * throw UnsupportedOperationException, you should never use it
     */
    @Override
    public Map<String, ?> getAll() {
        throw new UnsupportedOperationException();
    }

    /**
     * The default is written into the command as well, so it travels to the provider with the key.
     * A missing client, an exception or a null reply all return defValue, but a reply Bundle
     * without key_value returns null, because Bundle.getString answers null for an absent key.
     */
    @Override
    @Nullable
    public String getString(String key, @Nullable String defValue) {
        ContentResolver cr = null;
        ContentProviderClient client = null;

        RemoteSpCommand command = RemoteSpCommand.obtainGetCommand(RemoteSpCommand.ValueType.TYPE_STRING, key);
        command.setStringValue(defValue);

        try {
            cr = mContext.getContentResolver();
            // The client is never used for the call itself; acquiring it only tests that the
            // provider can be reached, and a null client returns the default without calling.
            if (DoraemonSwitch.isMultiProcessSpRemoteCheckOptEnable()) {
                client = cr.acquireUnstableContentProviderClient(SharedPreferencesProvider.URI);
                if (null == client) {
                    DoraemonLog.outLogError(TAG, "remote sp get failed: " + key);
                    return defValue;
                }
            }
            // Method name, preference name and command bundle map to the method, arg and extras of
            // ContentResolver.call.
            Bundle result = cr.call(SharedPreferencesProvider.URI, "method_get", mPrefName, command.getBundle());
            if (null != result) {
                return result.getString("key_value");
            }
        } catch (Exception e) {
            DoraemonLog.outLogError(TAG, "remote sp get failed: " + key + ", stack=" + Log.getStackTraceString(e));
        } finally {
            // Release only what was acquired; with the switch off the client stays null and
            // nothing is released. Errors from release are swallowed so they never replace the
            // value being returned.
            if (null != client) {
                try {
                    client.release();
                } catch (Exception e) {
                    // ignore any exception
                }
            }
        }
        return defValue;
    }

    /**
     * The set crosses the process as an ArrayList under key_value and is rebuilt into a new
     * HashSet, so duplicates collapse and order is lost. A reply without that list returns null,
     * not defValues, and unlike getString, exceptions here are swallowed without logging.
     */
    @Override
    @Nullable
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        ContentResolver cr = null;
        ContentProviderClient client = null;

        RemoteSpCommand command = RemoteSpCommand.obtainGetCommand(RemoteSpCommand.ValueType.TYPE_STRING_SET, key);
        command.setStringSetValue(defValues);

        try {
            cr = mContext.getContentResolver();
            if (DoraemonSwitch.isMultiProcessSpRemoteCheckOptEnable()) {
                client = cr.acquireUnstableContentProviderClient(SharedPreferencesProvider.URI);
                if (null == client) {
                    DoraemonLog.outLogError(TAG, "remote sp get failed: " + key);
                    return defValues;
                }
            }
            Bundle result = cr.call(SharedPreferencesProvider.URI, "method_get", mPrefName, command.getBundle());
            if (null != result) {
                ArrayList<String> list = result.getStringArrayList("key_value");
                if (null != list) {
                    return new HashSet<String>(list);
                }
                return null;
            }
        } catch (Exception e) {
            // ignore any exception
        } finally {
            if (null != client) {
                try {
                    client.release();
                } catch (Exception e) {
                    // ignore any exception
                }
            }
        }
        return defValues;
    }

    /**
     * Bundle.getInt answers 0 when the reply lacks key_value, so only a null reply, an unreachable
     * provider or an exception yields defValue; for example, a reply Bundle with no entry and
     * defValue 5 returns 0.
     */
    @Override
    public int getInt(String key, int defValue) {
        ContentResolver cr = null;
        ContentProviderClient client = null;

        RemoteSpCommand command = RemoteSpCommand.obtainGetCommand(RemoteSpCommand.ValueType.TYPE_INTEGER, key);
        command.setIntValue(defValue);

        try {
            cr = mContext.getContentResolver();
            if (DoraemonSwitch.isMultiProcessSpRemoteCheckOptEnable()) {
                client = cr.acquireUnstableContentProviderClient(SharedPreferencesProvider.URI);
                if (null == client) {
                    DoraemonLog.outLogError(TAG, "remote sp get failed: " + key);
                    return defValue;
                }
            }
            Bundle result = cr.call(SharedPreferencesProvider.URI, "method_get", mPrefName, command.getBundle());
            if (null != result) {
                return result.getInt("key_value");
            }
        } catch (Exception e) {
            // ignore any exception
        } finally {
            if (null != client) {
                try {
                    client.release();
                } catch (Exception e) {
                    // ignore any exception
                }
            }
        }
        return defValue;
    }

    /**
     * As in getInt, a reply Bundle without key_value gives 0L rather than defValue.
     */
    @Override
    public long getLong(String key, long defValue) {
        ContentResolver cr = null;
        ContentProviderClient client = null;

        RemoteSpCommand command = RemoteSpCommand.obtainGetCommand(RemoteSpCommand.ValueType.TYPE_LONG, key);
        command.setLongValue(defValue);

        try {
            cr = mContext.getContentResolver();
            if (DoraemonSwitch.isMultiProcessSpRemoteCheckOptEnable()) {
                client = cr.acquireUnstableContentProviderClient(SharedPreferencesProvider.URI);
                if (null == client) {
                    DoraemonLog.outLogError(TAG, "remote sp get failed: " + key);
                    return defValue;
                }
            }
            Bundle result = cr.call(SharedPreferencesProvider.URI, "method_get", mPrefName, command.getBundle());
            if (null != result) {
                return result.getLong("key_value");
            }
        } catch (Exception e) {
            // ignore any exception
        } finally {
            if (null != client) {
                try {
                    client.release();
                } catch (Exception e) {
                    // ignore any exception
                }
            }
        }
        return defValue;
    }

    /**
     * As in getInt, a reply Bundle without key_value gives 0.0f rather than defValue.
     */
    @Override
    public float getFloat(String key, float defValue) {
        ContentResolver cr = null;
        ContentProviderClient client = null;

        RemoteSpCommand command = RemoteSpCommand.obtainGetCommand(RemoteSpCommand.ValueType.TYPE_FLOAT, key);
        command.setFloatValue(defValue);
        try {
            cr = mContext.getContentResolver();
            if (DoraemonSwitch.isMultiProcessSpRemoteCheckOptEnable()) {
                client = cr.acquireUnstableContentProviderClient(SharedPreferencesProvider.URI);
                if (null == client) {
                    DoraemonLog.outLogError(TAG, "remote sp get failed: " + key);
                    return defValue;
                }
            }
            Bundle result = cr.call(SharedPreferencesProvider.URI, "method_get", mPrefName, command.getBundle());
            if (null != result) {
                return result.getFloat("key_value");
            }
        } catch (Exception e) {
            // ignore any exception
        } finally {
            if (null != client) {
                try {
                    client.release();
                } catch (Exception e) {
                    // ignore any exception
                }
            }
        }
        return defValue;
    }

    /**
     * As in getInt, a reply Bundle without key_value gives false rather than defValue.
     */
    @Override
    public boolean getBoolean(String key, boolean defValue) {
        ContentResolver cr = null;
        ContentProviderClient client = null;

        RemoteSpCommand command = RemoteSpCommand.obtainGetCommand(RemoteSpCommand.ValueType.TYPE_BOOLEAN, key);
        command.setBooleanValue(defValue);
        try {
            cr = mContext.getContentResolver();
            if (DoraemonSwitch.isMultiProcessSpRemoteCheckOptEnable()) {
                client = cr.acquireUnstableContentProviderClient(SharedPreferencesProvider.URI);
                if (null == client) {
                    DoraemonLog.outLogError(TAG, "remote sp get failed: " + key);
                    return defValue;
                }
            }
            Bundle result = cr.call(SharedPreferencesProvider.URI, "method_get", mPrefName, command.getBundle());
            if (null != result) {
                return result.getBoolean("key_value");
            }
        } catch (Exception e) {
            // ignore any exception
        } finally {
            if (null != client) {
                try {
                    client.release();
                } catch (Exception e) {
                    // ignore any exception
                }
            }
        }
        return defValue;
    }

    /**
     * Built from the CONTAINS command and a key rather than a typed get command, and sent as
     * method_contains. Every failure path, including an unreachable provider, answers false, so
     * false does not prove the key is absent.
     */
    @Override
    public boolean contains(String key) {
        ContentResolver cr = null;
        ContentProviderClient client = null;

        RemoteSpCommand command = new RemoteSpCommand(RemoteSpCommand.Command.CONTAINS);
        command.setKey(key);
        try {
            cr = mContext.getContentResolver();
            if (DoraemonSwitch.isMultiProcessSpRemoteCheckOptEnable()) {
                client = cr.acquireUnstableContentProviderClient(SharedPreferencesProvider.URI);
                if (null == client) {
                    DoraemonLog.outLogError(TAG, "remote sp contain failed: " + key);
                    return false;
                }
            }
            Bundle result = cr.call(SharedPreferencesProvider.URI, "method_contains", mPrefName, command.getBundle());
            if (null != result) {
                return result.getBoolean("key_value");
            }
        } catch (Exception e) {
            DoraemonLog.outLogError(TAG, "remote sp failed: " + key + ", stack=" + Log.getStackTraceString(e));
        } finally {
            if (null != client) {
                try {
                    client.release();
                } catch (Exception e) {
                    // ignore any exception
                }
            }
        }
        return false;
    }

    /**
     * throw UnsupportedOperationException, you should never use it
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * throw UnsupportedOperationException, you should never use it
     */
    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * Each call returns a fresh editor with an empty queue; changes queued on one editor are not
     * seen by another editor or by reads until they are sent.
     */
    @Override
    public Editor edit() {
        return new EditorImpl();
    }


    /**
     * Put, remove and clear only append commands in call order; nothing reaches the provider until
     * commit or apply sends the whole queue.
     */
    public class EditorImpl implements Editor {
        /**
         * Pending commands in call order; every access locks on the list itself, so commands
         * appended by other threads during a send are kept for the next send.
         */
        private ArrayList<RemoteSpCommand> mDirtyValues;

        private EditorImpl() {
            mDirtyValues = new ArrayList<RemoteSpCommand>();
        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            RemoteSpCommand command = RemoteSpCommand.obtainPutCommand(RemoteSpCommand.ValueType.TYPE_STRING, key);
            command.setStringValue(value);
            synchronized (mDirtyValues) {
                mDirtyValues.add(command);
            }
            return this;
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            RemoteSpCommand command = RemoteSpCommand.obtainPutCommand(RemoteSpCommand.ValueType.TYPE_STRING_SET, key);
            command.setStringSetValue(values);
            synchronized (mDirtyValues) {
                mDirtyValues.add(command);
            }
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            RemoteSpCommand command = RemoteSpCommand.obtainPutCommand(RemoteSpCommand.ValueType.TYPE_INTEGER, key);
            command.setIntValue(value);
            synchronized (mDirtyValues) {
                mDirtyValues.add(command);
            }
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            RemoteSpCommand command = RemoteSpCommand.obtainPutCommand(RemoteSpCommand.ValueType.TYPE_LONG, key);
            command.setLongValue(value);
            synchronized (mDirtyValues) {
                mDirtyValues.add(command);
            }
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            RemoteSpCommand command = RemoteSpCommand.obtainPutCommand(RemoteSpCommand.ValueType.TYPE_FLOAT, key);
            command.setFloatValue(value);
            synchronized (mDirtyValues) {
                mDirtyValues.add(command);
            }
            return this;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            RemoteSpCommand command = RemoteSpCommand.obtainPutCommand(RemoteSpCommand.ValueType.TYPE_BOOLEAN, key);
            command.setBooleanValue(value);
            synchronized (mDirtyValues) {
                mDirtyValues.add(command);
            }
            return this;
        }

        /**
         * Removal is queued as a command of its own, so its position among the puts is kept in
         * what is sent.
         */
        @Override
        public Editor remove(String key) {
            synchronized (mDirtyValues) {
                mDirtyValues.add(RemoteSpCommand.obtainRemoveCommand(key));
            }
            return this;
        }

        /**
         * Clear is queued like any other command instead of emptying the local queue, so puts
         * queued before it are still sent ahead of it.
         */
        @Override
        public Editor clear() {
            synchronized (mDirtyValues) {
                mDirtyValues.add(RemoteSpCommand.obtainClearCommand());
            }
            return this;
        }

        /**
         * Sends a snapshot of the queue as method_commit and answers true once the call returns
         * without throwing; the returned Bundle is not read. An unreachable provider or an
         * exception answers false and leaves every queued command in place.
         */
        @Override
        public boolean commit() {
            ContentResolver cr = null;
            ContentProviderClient client = null;

            Bundle bundle = convertToBundle();
            try {
                cr = mContext.getContentResolver();
                if (DoraemonSwitch.isMultiProcessSpRemoteCheckOptEnable()) {
                    client = cr.acquireUnstableContentProviderClient(SharedPreferencesProvider.URI);
                    if (null == client) {
                        DoraemonLog.outLogError(TAG, "remote sp commit failed");
                        return false;
                    }
                }
                cr.call(SharedPreferencesProvider.URI, "method_commit", mPrefName, bundle);
                // The sent commands leave the queue only after the call returns. On failure they stay
                // queued and a later commit or apply sends them again.
                synchronized (mDirtyValues) {
                    // Only the snapshot's count is dropped from the front: if the snapshot held 3
                    // commands and 2 more were queued during the call, the first 3 go and the 2
                    // stay. The min keeps the range valid if the list became shorter in the
                    // meantime.
                    mDirtyValues.subList(0, Math.min(bundle.getParcelableArrayList("key_value").size(), mDirtyValues.size())).clear();
                }
            } catch (Exception e) {
                DoraemonLog.outLogError(TAG, "remote sp commit failed:" + Log.getStackTraceString(e));
                return false;
            } finally {
                if (null != client) {
                    try {
                        client.release();
                    } catch (Exception e) {
                        // ignore any exception
                    }
                }
            }
            return true;
        }

        /**
         * Same flow as commit, but sent as method_apply with no result to the caller; failures are
         * only logged, and the queue is kept for a later send.
         */
        @Override
        public void apply() {
            ContentResolver cr = null;
            ContentProviderClient client = null;

            Bundle bundle = convertToBundle();
            try {
                cr = mContext.getContentResolver();
                if (DoraemonSwitch.isMultiProcessSpRemoteCheckOptEnable()) {
                    client = cr.acquireUnstableContentProviderClient(SharedPreferencesProvider.URI);
                    if (null == client) {
                        DoraemonLog.outLogError(TAG, "remote sp apply failed");
                        return;
                    }
                }
                cr.call(SharedPreferencesProvider.URI, "method_apply", mPrefName, bundle);
                synchronized (mDirtyValues) {
                    mDirtyValues.subList(0, Math.min(bundle.getParcelableArrayList("key_value").size(), mDirtyValues.size())).clear();
                }
            } catch (Exception e) {
                DoraemonLog.outLogError(TAG, "remote sp commit failed:" + Log.getStackTraceString(e));
            } finally {
                if (null != client) {
                    try {
                        client.release();
                    } catch (Exception e) {
                        // ignore any exception
                    }
                }
            }
        }

        /**
         * Copies each queued command's bundle, in queue order, into one ArrayList under key_value
         * while holding the lock, so the list size matches exactly the commands the caller later
         * drops. An empty queue still yields a Bundle with an empty list.
         */
        private Bundle convertToBundle() {
            Bundle bundle = new Bundle();
            synchronized (mDirtyValues) {
                ArrayList<Parcelable> oValues = new ArrayList<Parcelable>(mDirtyValues.size());
                Iterator<RemoteSpCommand> it = mDirtyValues.iterator();
                while (it.hasNext()) {
                    oValues.add(it.next().getBundle());
                }
                bundle.putParcelableArrayList("key_value", oValues);
            }
            return bundle;
        }

    }

}
