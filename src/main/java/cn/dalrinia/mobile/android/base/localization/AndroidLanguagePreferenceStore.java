/*
 * Reads and writes language tags in one private SharedPreferences file and accepts only zh-CN and
 * en-US. The device tag is stored under a single key. Each account gets three keys built from a
 * hashed prefix plus .selected, .pending and .revision. Loads check what they find and delete bad
 * data, so callers see either a valid value or null. Saves and account clears use commit and
 * report success as a boolean instead of throwing.
 */
package cn.dalrinia.mobile.android.base.localization;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.ErrorsKt;
import android.annotation.NonNull;
import android.annotation.Nullable;

/** Stores the device language tag and per-account language records in shared preferences. */
public final class AndroidLanguagePreferenceStore {
    /**
     * Either the app-level file opened through a Context, or a SharedPreferences object passed in
     * directly.
     */
    public final SharedPreferences preferences;

    public static final String PREFERENCES_NAME = "qwen_work_language";

    public static final String DEVICE_KEY = "device";

    /**
     * An account key is this prefix plus a 64-character hex digest, followed by one of the three
     * suffixes below.
     */
    public static final String ACCOUNT_PREFIX = "account.";

    public static final String SELECTED_SUFFIX = ".selected";

    public static final String PENDING_SUFFIX = ".pending";

    public static final String REVISION_SUFFIX = ".revision";

    public AndroidLanguagePreferenceStore(@NonNull Context context) {
        super();
        // Opened through the application context, so stores built from any Context of the app
        // share the same file.
        this.preferences = context.getApplicationContext().getSharedPreferences("qwen_work_language", Context.MODE_PRIVATE);
    }

    public AndroidLanguagePreferenceStore(@NonNull SharedPreferences store) {
        super();
        this.preferences = store;
    }

    /**
     * Best-effort delete: apply returns before the write reaches disk, and any RuntimeException is
     * ignored.
     */
    public final void removeKey(@NonNull String key) {
        try {
            this.preferences.edit().remove(key).apply();
        } catch (RuntimeException e) {
        }
    }

    /**
     * Exact, case-sensitive match, so en-us, zh or null are rejected.
     */
    public static boolean isSupported(@Nullable String canonicalTag) {
        return "zh-CN".equals(canonicalTag) || "en-US".equals(canonicalTag);
    }

    /**
     * commit writes synchronously and returns whether the value was stored; false means the tag
     * may not be on disk.
     */
    public boolean saveDeviceTag(@NonNull String canonicalTag) {
        if (!isSupported(canonicalTag)) {
            return false;
        } else {
            try {
                boolean saved = this.preferences.edit().putString("device", canonicalTag).commit();
                return saved;
            } catch (RuntimeException e) {
                return false;
            }
        }
    }

    @Nullable
    public String loadDeviceTag() {
        try {
            String tag = this.preferences.getString("device", null);
            if (tag != null && !isSupported(tag)) {
                this.preferences.edit().remove("device").apply();
                return null;
            } else {
                return tag;
            }
        } catch (RuntimeException e) {
            this.removeKey("device");
            return null;
        }
    }

    @Nullable
    public AndroidLanguagePreferenceStore.StoredLanguageRecord loadRecord(@NonNull String userId) {
        String prefix = accountKey(userId);

        try {
            String selected = this.preferences.getString(prefix.concat(".selected"), null);
            if (selected == null) {
                return null;
            } else {
                String pending = this.preferences.getString(prefix.concat(".pending"), null);
                String revisionKey = prefix.concat(".revision");
                if (!this.preferences.contains(revisionKey)) {
                    this.clearAccount(userId);
                    return null;
                } else {
                    // The default of 0 never applies, because the presence of the key was checked
                    // above.
                    long revision = this.preferences.getLong(revisionKey, 0L);
                    if (!isSupported(selected) || pending != null && !isSupported(pending)) {
                        this.clearAccount(userId);
                        return null;
                    } else {
                        AndroidLanguagePreferenceStore.StoredLanguageRecord record = new AndroidLanguagePreferenceStore.StoredLanguageRecord(selected, pending, revision);
                        return record;
                    }
                }
            }
        } catch (RuntimeException e) {
            this.clearAccount(userId);
            return null;
        }
    }

    /**
     * Checks both tags first, then writes selected, revision and pending in one editor commit, so
     * the three keys change together. A null pendingTag deletes any older pending value instead of
     * leaving it behind.
     */
    public boolean saveRecord(@NonNull String userId, @NonNull AndroidLanguagePreferenceStore.StoredLanguageRecord record) {
        if (!isSupported(record.selectedTag)) {
            return false;
        } else if (record.pendingTag != null && !isSupported(record.pendingTag)) {
            return false;
        } else {
            String prefix = accountKey(userId);
            SharedPreferences.Editor editor = this.preferences.edit().putString(prefix.concat(".selected"), record.selectedTag).putLong(prefix.concat(".revision"), record.revision);
            if (record.pendingTag == null) {
                editor.remove(prefix.concat(".pending"));
            } else {
                editor.putString(prefix.concat(".pending"), record.pendingTag);
            }

            try {
                boolean saved = editor.commit();
                return saved;
            } catch (RuntimeException e) {
                return false;
            }
        }
    }

    /**
     * Deletes all three account keys in one commit and returns the commit result, even when the
     * account had nothing stored.
     */
    public boolean clearAccount(@NonNull String userId) {
        String prefix = accountKey(userId);

        boolean cleared;
        try {
            cleared = this.preferences.edit().remove(prefix.concat(".selected")).remove(prefix.concat(".pending")).remove(prefix.concat(".revision")).commit();
        } catch (RuntimeException e) {
            return false;
        }

        return cleared;
    }

    /** Per-account keys use a SHA-256 hash of the user id instead of the id itself. */
    @NonNull
    public static String accountKey(@NonNull String userId) {
        // Each digest byte is masked with 0xff so negative bytes print as two lowercase hex digits
        // without a sign; 32 bytes give 64 characters after the prefix.
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(userId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte value : digest) {
                hex.append(String.format("%02x", Integer.valueOf(value & 0xff)));
            }

            return "account." + hex;
        } catch (NoSuchAlgorithmException e) {
            ErrorsKt.throwIllegalState("Android runtime must provide SHA-256", e);
            return null;
        }
    }

    /**
     * Immutable snapshot of one account's stored language: the selected tag, an optional pending
     * tag, and the revision.
     */
    public static final class StoredLanguageRecord {
        @NonNull
        public final String selectedTag;
        @Nullable
        public final String pendingTag;
        public final long revision;

        public StoredLanguageRecord(@NonNull String selectedTag, @Nullable String pendingTag, long revision) {
            super();
            this.selectedTag = selectedTag;
            this.pendingTag = pendingTag;
            this.revision = revision;
        }

        public static String selectedTagOf(StoredLanguageRecord record) {
            return record.selectedTag;
        }

        public static String pendingTagOf(StoredLanguageRecord record) {
            return record.pendingTag;
        }

        public static long revisionOf(StoredLanguageRecord record) {
            return record.revision;
        }

        @Nullable
        public String getPendingTag() {
            return pendingTag;
        }

        public long getRevision() {
            return revision;
        }

        @NonNull
        public String getSelectedTag() {
            return selectedTag;
        }
    }
}
