/*
 * Makes preference reads and writes happen in another component by sending each one through
 * ContentResolver.call to SharedPreferencesProvider.contentUri. Each call passes the preference
 * name as the call argument and a RemoteSpCommand bundle as extras. Every getter sends a get
 * command that carries the caller's default. It returns that default when the call yields null or
 * throws, and reports each outcome to IpcStat. RemoteEditor queues put, remove and clear commands
 * in memory. Only commit or apply sends them, as a single bundle list under "key_value". The sent
 * prefix leaves the queue only after the call returns. getAll and listener registration are not
 * supported and throw UnsupportedOperationException.
 */
package com.alibaba.android.dingtalkbase.bizframework.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IPC;
import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcStat;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import android.annotation.Nullable;
import unnamed.Preconditions2;

public class RemoteSharedPreferences implements SharedPreferences {
    public Context context;
    public String prefName;

    public RemoteSharedPreferences(Context context, String str) {
        this.context = context;
        this.prefName = str;
        // Runs on every construction, before the validation below, so the provider set-up does not
        // depend on the arguments being valid.
        SharedPreferencesProvider.initUri();
        if (TextUtils.isEmpty(this.prefName) || this.context == null) {
            // Fires for a null or empty name, or a null context. Both fields are already assigned
            // by this point.
            Preconditions2.fail("Invalid preference name or context");
        }
    }

    @Override
    public boolean contains(String str) {
        RemoteSpCommand containCommand = new RemoteSpCommand(RemoteSpCommand.Command.CONTAINS);
        containCommand.setKey(str);
        try {
            // Only the key goes into the command. A null reply is counted as a failure tagged with
            // the key and answers false, exactly like an exception does.
            Bundle call = this.context.getContentResolver().call(SharedPreferencesProvider.contentUri, "method_contains", this.prefName, containCommand.bundle);
            if (call != null) {
                IpcStat.commitIpcSpSuccess();
                return call.getBoolean("key_value");
            }
            IpcStat.commitIpcSpFail(str);
            return false;
        } catch (Exception e) {
            // Of the read methods, only contains also writes an IPC trace on exception. The typed
            // getters only record the failure statistic.
            IPC.trace(BaseCoreStringUtils.concatStrings("remote sp failed:", str, BaseCoreStringUtils.getStackTraceString(e)), false);
            IpcStat.commitIpcSpFail(BaseCoreStringUtils.getStackTraceString(e));
            return false;
        }
    }

    @Override
    public SharedPreferences.Editor edit() {
        return new RemoteEditor();
    }

    @Override
    public Map<String, ?> getAll() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getBoolean(String str, boolean z) {
        RemoteSpCommand createGetCommand = RemoteSpCommand.createGetCommand(RemoteSpCommand.ValueType.TYPE_BOOLEAN, str);
        // The default travels as the command's value. Locally it is also the fallback whenever the
        // call returns null or throws.
        createGetCommand.setBooleanValue(z);
        try {
            Bundle call = this.context.getContentResolver().call(SharedPreferencesProvider.contentUri, "method_get", this.prefName, createGetCommand.bundle);
            if (call != null) {
                IpcStat.commitIpcSpSuccess();
                // Bundle.getBoolean returns false when "key_value" is absent. So a non-null reply
                // without that key gives false, not the default z. The same holds below: 0.0f, 0,
                // 0L and null for the float, int, long and string getters.
                return call.getBoolean("key_value");
            }
            IpcStat.commitIpcSpFail(str);
            return z;
        } catch (Exception e) {
            IpcStat.commitIpcSpFail(BaseCoreStringUtils.getStackTraceString(e));
            return z;
        }
    }

    @Override
    public float getFloat(String str, float f) {
        RemoteSpCommand createGetCommand = RemoteSpCommand.createGetCommand(RemoteSpCommand.ValueType.TYPE_FLOAT, str);
        createGetCommand.setFloatValue(f);
        try {
            Bundle call = this.context.getContentResolver().call(SharedPreferencesProvider.contentUri, "method_get", this.prefName, createGetCommand.bundle);
            if (call != null) {
                IpcStat.commitIpcSpSuccess();
                return call.getFloat("key_value");
            }
            IpcStat.commitIpcSpFail(str);
            return f;
        } catch (Exception e) {
            IpcStat.commitIpcSpFail(BaseCoreStringUtils.getStackTraceString(e));
            return f;
        }
    }

    @Override
    public int getInt(String str, int i) {
        RemoteSpCommand createGetCommand = RemoteSpCommand.createGetCommand(RemoteSpCommand.ValueType.TYPE_INTEGER, str);
        createGetCommand.setIntValue(i);
        try {
            Bundle call = this.context.getContentResolver().call(SharedPreferencesProvider.contentUri, "method_get", this.prefName, createGetCommand.bundle);
            if (call != null) {
                IpcStat.commitIpcSpSuccess();
                // A non-null reply lacking "key_value" yields 0 here, not i. Only a null reply or
                // an exception returns the caller's default.
                return call.getInt("key_value");
            }
            IpcStat.commitIpcSpFail(str);
            return i;
        } catch (Exception e) {
            IpcStat.commitIpcSpFail(BaseCoreStringUtils.getStackTraceString(e));
            return i;
        }
    }

    @Override
    public long getLong(String str, long j) {
        RemoteSpCommand createGetCommand = RemoteSpCommand.createGetCommand(RemoteSpCommand.ValueType.TYPE_LONG, str);
        createGetCommand.setLongValue(j);
        try {
            Bundle call = this.context.getContentResolver().call(SharedPreferencesProvider.contentUri, "method_get", this.prefName, createGetCommand.bundle);
            if (call != null) {
                IpcStat.commitIpcSpSuccess();
                return call.getLong("key_value");
            }
            IpcStat.commitIpcSpFail(str);
            return j;
        } catch (Exception e) {
            IpcStat.commitIpcSpFail(BaseCoreStringUtils.getStackTraceString(e));
            return j;
        }
    }

    @Override
    @Nullable
    public String getString(String str, @Nullable String str2) {
        RemoteSpCommand createGetCommand = RemoteSpCommand.createGetCommand(RemoteSpCommand.ValueType.TYPE_STRING, str);
        createGetCommand.setStringValue(str2);
        try {
            Bundle call = this.context.getContentResolver().call(SharedPreferencesProvider.contentUri, "method_get", this.prefName, createGetCommand.bundle);
            if (call != null) {
                IpcStat.commitIpcSpSuccess();
                // Unlike the failure paths, a reply without "key_value" returns null even when
                // str2 is non-null.
                return call.getString("key_value");
            }
            IpcStat.commitIpcSpFail(str);
            return str2;
        } catch (Exception e) {
            IpcStat.commitIpcSpFail(BaseCoreStringUtils.getStackTraceString(e));
            return str2;
        }
    }

    @Override
    @Nullable
    public Set<String> getStringSet(String str, @Nullable Set<String> set) {
        RemoteSpCommand createGetCommand = RemoteSpCommand.createGetCommand(RemoteSpCommand.ValueType.TYPE_STRING_SET, str);
        createGetCommand.setStringSetValue(set);
        try {
            Bundle call = this.context.getContentResolver().call(SharedPreferencesProvider.contentUri, "method_get", this.prefName, createGetCommand.bundle);
            if (call != null) {
                IpcStat.commitIpcSpSuccess();
                // The set comes back as an ArrayList<String>. A missing list returns null rather
                // than the default set. Copying into a HashSet drops the list's order and any
                // duplicate entries.
                ArrayList<String> stringArrayList = call.getStringArrayList("key_value");
                if (stringArrayList == null) {
                    return null;
                }
                return new HashSet<>(stringArrayList);
            }
            IpcStat.commitIpcSpFail(str);
            return set;
        } catch (Exception e) {
            IpcStat.commitIpcSpFail(BaseCoreStringUtils.getStackTraceString(e));
            return set;
        }
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        throw new UnsupportedOperationException();
    }

    /**
     * Collects edits as an ordered list of commands and sends nothing until commit or apply. Each
     * put, remove and clear appends one command under the list's lock and returns the same editor,
     * so calls can be chained.
     */
    public class RemoteEditor implements SharedPreferences.Editor {

        /**
         * Every read or change of this list synchronizes on the list itself. Keep that lock in
         * place, because commit and apply trim the list while other threads may be adding to it.
         */
        public ArrayList<RemoteSpCommand> commands = new ArrayList<>();

        public RemoteEditor() {
        }

        @Override
        public SharedPreferences.Editor clear() {
            // A clear is queued in order like any other command. It does not empty the local
            // queue, so puts made before it are still sent.
            RemoteSpCommand createClearCommand = RemoteSpCommand.createClearCommand();
            synchronized (this.commands) {
                this.commands.add(createClearCommand);
            }
            return this;
        }

        @Override
        public boolean commit() {
            Bundle bundle = buildBundle();
            try {
                // The Bundle returned by the provider is ignored. commit reports true as soon as
                // the call returns without throwing.
                RemoteSharedPreferences.this.context.getContentResolver().call(SharedPreferencesProvider.contentUri, "method_commit", RemoteSharedPreferences.this.prefName, bundle);
                synchronized (this.commands) {
                    // Drops only as many leading commands as were sent. Example: 3 commands are
                    // bundled and 2 more are put during the call. The list of 5 loses the first 3,
                    // and the last 2 wait for the next commit. On an exception nothing is removed,
                    // so the same commands are sent again next time.
                    this.commands.subList(0, Math.min(bundle.getParcelableArrayList("key_value").size(), this.commands.size())).clear();
                }
                return true;
            } catch (Exception e) {
                IPC.trace(BaseCoreStringUtils.concatStrings("remote sp commit failed:", BaseCoreStringUtils.getStackTraceString(e)), false);
                IpcStat.commitIpcSpFail(BaseCoreStringUtils.getStackTraceString(e));
                return false;
            }
        }

        @Override
        public void apply() {
            Bundle bundle = buildBundle();
            try {
                // Works the same way as commit but uses "method_apply", and nothing reports
                // success or failure to the caller.
                RemoteSharedPreferences.this.context.getContentResolver().call(SharedPreferencesProvider.contentUri, "method_apply", RemoteSharedPreferences.this.prefName, bundle);
                synchronized (this.commands) {
                    this.commands.subList(0, Math.min(bundle.getParcelableArrayList("key_value").size(), this.commands.size())).clear();
                }
            } catch (Exception e) {
                IPC.trace(BaseCoreStringUtils.concatStrings("remote sp apply failed:", BaseCoreStringUtils.getStackTraceString(e)), false);
                IpcStat.commitIpcSpFail(BaseCoreStringUtils.getStackTraceString(e));
            }
        }

        @Override
        public SharedPreferences.Editor putBoolean(String str, boolean z) {
            // A second put for the same key does not replace the first in the queue. Both commands
            // are sent, in the order they were made.
            RemoteSpCommand createPutCommand = RemoteSpCommand.createPutCommand(RemoteSpCommand.ValueType.TYPE_BOOLEAN, str);
            createPutCommand.setBooleanValue(z);
            synchronized (this.commands) {
                this.commands.add(createPutCommand);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String str, float f) {
            RemoteSpCommand createPutCommand = RemoteSpCommand.createPutCommand(RemoteSpCommand.ValueType.TYPE_FLOAT, str);
            createPutCommand.setFloatValue(f);
            synchronized (this.commands) {
                this.commands.add(createPutCommand);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String str, int i) {
            RemoteSpCommand createPutCommand = RemoteSpCommand.createPutCommand(RemoteSpCommand.ValueType.TYPE_INTEGER, str);
            createPutCommand.setIntValue(i);
            synchronized (this.commands) {
                this.commands.add(createPutCommand);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String str, long j) {
            RemoteSpCommand createPutCommand = RemoteSpCommand.createPutCommand(RemoteSpCommand.ValueType.TYPE_LONG, str);
            createPutCommand.setLongValue(j);
            synchronized (this.commands) {
                this.commands.add(createPutCommand);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String str, @Nullable String str2) {
            RemoteSpCommand createPutCommand = RemoteSpCommand.createPutCommand(RemoteSpCommand.ValueType.TYPE_STRING, str);
            createPutCommand.setStringValue(str2);
            synchronized (this.commands) {
                this.commands.add(createPutCommand);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String str, @Nullable Set<String> set) {
            RemoteSpCommand createPutCommand = RemoteSpCommand.createPutCommand(RemoteSpCommand.ValueType.TYPE_STRING_SET, str);
            createPutCommand.setStringSetValue(set);
            synchronized (this.commands) {
                this.commands.add(createPutCommand);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String str) {
            // Queued as its own command, so a put and a later remove of one key both reach the
            // provider in that order.
            RemoteSpCommand createRemoveCommand = RemoteSpCommand.createRemoveCommand(str);
            synchronized (this.commands) {
                this.commands.add(createRemoveCommand);
            }
            return this;
        }

        // Packs all pending commands into one bundle for the provider call
        public final Bundle buildBundle() {
            // The copy is taken under the lock, so a concurrent put cannot change the list
            // mid-iteration. Each command contributes its getBundle(). The size of the resulting
            // list is what commit and apply later use to trim the queue. An empty queue still
            // produces an empty list, and that list is still sent.
            Bundle bundle = new Bundle();
            synchronized (this.commands) {
                ArrayList arrayList = new ArrayList(this.commands.size());
                Iterator<RemoteSpCommand> it = this.commands.iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next().getBundle());
                }
                bundle.putParcelableArrayList("key_value", arrayList);
            }
            return bundle;
        }
    }
}
