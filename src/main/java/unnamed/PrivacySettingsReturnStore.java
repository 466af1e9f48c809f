/*
 * Keeps one boolean flag in a private SharedPreferences file. Callers set, read and remove it
 * through the shared INSTANCE, and each call looks the file up again.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores a flag marking a pending return from the privacy settings.
 */
public final class PrivacySettingsReturnStore {
    @NonNull
    public static final PrivacySettingsReturnStore INSTANCE = new PrivacySettingsReturnStore(0);

    @NonNull
    public static final String PREFS_NAME = "privacy_settings_return";
    @NonNull
    public static final String KEY_PENDING = "pending";

    public PrivacySettingsReturnStore() {
    }

    public PrivacySettingsReturnStore(int i) {
    }

    public void markPending(@NonNull Context context) {
        // apply writes to disk in the background but updates the in-memory value at once, so
        // isPending sees true right away.
        getPrefs(context).edit().putBoolean(KEY_PENDING, true).apply();
    }

    public boolean isPending(@NonNull Context context) {
        // Returns false when the key is absent, which is also the state after clearPending.
        return getPrefs(context).getBoolean(KEY_PENDING, false);
    }

    public void clearPending(@NonNull Context context) {
        getPrefs(context).edit().remove(KEY_PENDING).apply();
    }

    public final SharedPreferences getPrefs(Context context) {
        // Going through the application context means every caller context reaches the same
        // preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
