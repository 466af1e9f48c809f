/*
 * Stores the formal login session per environment. By default it uses an app-private preference
 * file whose values go through a Keystore-backed cipher. Each storage method is synchronized on
 * the instance and first loads all entries. Cipher corruption maps to InvalidData and other read
 * errors map to Unavailable. Reading decodes through SessionSchema and rewrites the snapshot when
 * the store reports a pending migration. Writing and clearing each commit one mutation.
 */
package cn.dalrinia.mobile.android.base.session;

import android.content.Context;

import com.alibaba.dalrinia.core.Environment;
import com.alibaba.dalrinia.core.SessionStorageFailure;

import java.util.Map;
import java.util.Objects;

import unnamed.CallbackData;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SessionPreferenceMutation;
import unnamed.SessionPreferenceStore;
import unnamed.SessionSchema;
import unnamed.SharedPreferencesBackend;
import unnamed.StoredSession;

/**
 * Android 正式登录会话持久化实现。
 *
 * @property store 会话偏好存储。
 */
public final class AndroidSessionStorage implements CallbackData {
    /**
     * 使用应用 Context 创建默认加密持久化存储。
     * @param context 当前应用 Context。
     */
    public AndroidSessionStorage(@NonNull Context context) {
        // Opens the preference file through the application Context, so this storage does not hold
        // the passed Context itself.
        this(new EncryptedSessionPreferenceStore(new SharedPreferencesBackend(Objects.requireNonNull(context.getApplicationContext().getSharedPreferences("qwen_formal_session", Context.MODE_PRIVATE))), new KeystoreSessionValueCipher(context)));
    }
    /**
     * 直接使用指定会话偏好存储创建持久化存储。
     * @param store 会话偏好存储。
     */
    public AndroidSessionStorage(@NonNull SessionPreferenceStore store) {
        this.store = Objects.requireNonNull(store, "store");
    }

    /** 会话偏好存储。 */
    @NonNull
    public final SessionPreferenceStore store;

    /**
     * 读取并解码正式登录 snapshot；需要迁移时顺带回写。
     */
    @Nullable
    @Override
    public synchronized StoredSession readSession(@NonNull Environment environment) throws SessionStorageFailure {
        Map entries = loadEntries();
        // Sampled before parsing; only a non-null session with a pending migration is written
        // back.
        boolean migrationPending = store.isMigrationPending();

        StoredSession stored = null;
        try {
            stored = SessionSchema.Companion.parseSession(environment, entries);
        } catch (InvalidSessionSchema error) {
            // Schema errors and wrongly typed values (ClassCastException) both surface as
            // InvalidData, so callers see a single corrupt-data failure.
            throw new SessionStorageFailure.InvalidData();
        } catch (ClassCastException error) {
            throw new SessionStorageFailure.InvalidData();
        }
        if (stored != null && migrationPending) {
            // The write-back re-enters this monitor through writeSession on the same thread, which
            // Java allows. Its failure is swallowed, so the read still returns the session.
            saveSessionQuietly(environment, stored);
        }
        return stored;
    }

    /**
     * 写入正式登录 snapshot。
     */
    @Override
    public synchronized void writeSession(@NonNull Environment environment, @NonNull StoredSession session) throws SessionStorageFailure {
        Map entries = loadEntries();

        SessionPreferenceMutation mutation = null;
        try {
            // Encodes against the keys already stored; a capacity overflow is reported as
            // Unavailable rather than InvalidData.
            mutation = SessionSchema.Companion.encodeSession(environment, session, entries.keySet());
        } catch (SessionSchemaCapacityExceeded error) {
            throw new SessionStorageFailure.Unavailable();
        }
        persistSnapshot(mutation);
    }

    /**
     * 删除当前环境下的正式登录 snapshot。
     */
    @Override
    public synchronized void clearSession(@NonNull Environment environment) throws SessionStorageFailure {
        Map entries = loadEntries();
        // Derives the clearing mutation from the stored keys and the environment, then commits it
        // through the same path as writes.
        persistSnapshot(SessionSchema.Companion.filterEnvironmentKeys(environment, entries.keySet()));
    }

    /**
     * 提交一份会话 mutation；未能提交时抛出 [SessionStorageFailure.Unavailable]。
     */
    public final void persistSnapshot(SessionPreferenceMutation mutation) throws SessionStorageFailure {
        boolean committed = false;
        try {
            committed = store.writeAll(mutation.replacements, mutation.removals);
        } catch (SessionStorageFailure error) {
            // A SessionStorageFailure from the store passes through unchanged; any other
            // exception, or a false commit result, becomes Unavailable.
            throw error;
        } catch (Exception error) {
            throw new SessionStorageFailure.Unavailable();
        }
        if (!committed) {
            throw new SessionStorageFailure.Unavailable();
        }
    }

    /**
     * 迁移时回写 snapshot；失败不影响当前会话恢复。
     */
    public final void saveSessionQuietly(Environment environment, StoredSession session) {
        try {
            writeSession(environment, session);
        } catch (SessionStorageFailure ignored) {
        }
    }

    /**
     * 读取底层存储并把平台异常/密码异常都归一为 [SessionStorageFailure]。
     */
    public final Map<String, ?> loadEntries() throws SessionStorageFailure {
        Map entries = null;
        try {
            // Any failure other than cipher corruption, including platform or Keystore errors, is
            // reported as Unavailable.
            entries = store.readAll();
        } catch (SessionCipherCorrupt error) {
            throw new SessionStorageFailure.InvalidData();
        } catch (Exception error) {
            throw new SessionStorageFailure.Unavailable();
        }
        return entries;
    }
}
