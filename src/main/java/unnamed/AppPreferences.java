/*
 * Gives process-wide access to the app's default SharedPreferences, the file named after the
 * package plus "_preferences", and to a variant opened through PrefUtils with the context. The
 * context comes from setContext or, while still null, from Doraemon.getContext(). The default
 * preferences object is cached in prefs after the first successful lookup. When no context is
 * available, the typed getters return false, 0 or "" instead of the caller's default, and the
 * putters do nothing. Every write goes through commit, which calls apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.PrefUtils;

public class AppPreferences {
    public static AppPreferences instance;
    public Context context;
    public SharedPreferences prefs = null;

    /**
     * Creates the single instance on first use; synchronized, so concurrent first calls create
     * only one.
     */
    public static synchronized AppPreferences getInstance() {
        AppPreferences instance = AppPreferences.instance;
        if (instance != null) {
            return instance;
        }
        AppPreferences created = new AppPreferences();
        AppPreferences.instance = created;
        return created;
    }

    public void commit(SharedPreferences.Editor editor) {
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        editor.apply();
    }

    /**
     * Acts only on prefs that are already loaded: if nothing has called getSharedPreferences yet,
     * no key is removed. Any exception while editing is swallowed.
     */
    public void clearSession() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            try {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.remove("tempToken");
                edit.remove("kickMsg");
                edit.apply();
            } catch (Exception ignored) {
            }
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Without a context the result is false even when defValue is true.
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.getBoolean(key, defValue);
    }

    public boolean getBooleanIn(String key, boolean defValue, boolean withContext) {
        SharedPreferences preferencesFor = getPreferencesFor(withContext);
        if (preferencesFor == null) {
            return false;
        }
        return preferencesFor.getBoolean(key, defValue);
    }

    public SharedPreferences getSharedPreferences() {
        Context context = this.context;
        // The context is taken from Doraemon once and kept. If it is still null, prefs is reset
        // and null is returned, and the next call tries again.
        if (context == null) {
            context = Doraemon.getContext();
            this.context = context;
            if (context == null) {
                this.prefs = null;
                return null;
            }
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        // For a package named x.y the file is x.y_preferences.
        SharedPreferences created = PrefUtils.getSharedPreferences(this.context.getPackageName() + "_preferences");
        this.prefs = created;
        return created;
    }

    public int getInt(String key, int defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            // Returns 0, not defValue, when there is no context: getInt("k", 5) then yields 0.
            return 0;
        }
        return sharedPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            return 0;
        }
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * Returns the context-bound preferences when {@code withContext} is set, otherwise the default ones.
     */
    public SharedPreferences getPreferencesFor(boolean withContext) {
        // The context is filled in before branching, so both paths share it.
        Context appContext = this.context;
        if (appContext == null) {
            appContext = Doraemon.getContext();
            this.context = appContext;
        }
        if (!withContext) {
            return getSharedPreferences();
        }
        if (appContext == null) {
            return null;
        }
        // The context-bound instance is fetched from PrefUtils on every call and is never stored
        // in prefs.
        return PrefUtils.getSharedPreferences(appContext, this.context.getPackageName() + "_preferences", true);
    }

    public String getString(String key, String defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            return "";
        }
        return sharedPreferences.getString(key, defValue);
    }

    public String getStringIn(String key, String defValue, boolean withContext) {
        SharedPreferences preferencesFor = getPreferencesFor(withContext);
        if (preferencesFor == null) {
            return "";
        }
        return preferencesFor.getString(key, defValue);
    }

    public String getDecryptedString(String key) {
        // Reads prefs directly without loading it, so the result is null until another call has
        // filled prefs. The stored value, or null when the key is absent, goes through
        // RobotUrlResolver.resolve, and any exception from it yields null.
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return null;
        }
        try {
            return RobotUrlResolver.resolve(sharedPreferences.getString(key, null));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Replacing the context does not clear prefs, so an already cached preferences object stays in
     * use.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        commit(edit);
    }

    public void putInt(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, value);
        commit(edit);
    }

    public void putLong(String key, long value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(key, value);
        commit(edit);
    }

    public void putString(String key, String value) {
        // An empty key or a null value is ignored, so this can neither store null nor remove a
        // key.
        if (!TextUtils.isEmpty(key) && value != null) {
            SharedPreferences sharedPreferences = getSharedPreferences();
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString(key, value);
                commit(edit);
            }
        }
    }

    public void putStringIn(String key, String value, boolean withContext) {
        // Same guards as putString; withContext chooses the target through getPreferencesFor.
        if (!TextUtils.isEmpty(key) && value != null) {
            SharedPreferences preferencesFor = getPreferencesFor(withContext);
            if (preferencesFor != null) {
                SharedPreferences.Editor edit = preferencesFor.edit();
                edit.putString(key, value);
                commit(edit);
            }
        }
    }
}
