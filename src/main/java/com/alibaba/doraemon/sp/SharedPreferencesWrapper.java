/*
 * Wraps a SharedPreferences so that a failing typed read, such as a ClassCastException when a key
 * holds a value of another type, does not reach the caller. Each getter catches any Throwable,
 * passes the key, the wanted type and the error to throwError, and once that returns gives back
 * the caller's default. contains, getAll and the listener methods pass straight through. edit
 * wraps the platform Editor in EditorImpl, which forwards every call and returns itself so that
 * chained calls stay on the wrapper.
 */
package com.alibaba.doraemon.sp;

import android.content.SharedPreferences;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.utils.StringUtils;

import java.util.Map;
import java.util.Set;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class SharedPreferencesWrapper implements SharedPreferences {

    private static final String TAG = "SharedPreferencesWrapper";

    @NonNull
    private SharedPreferences mImpl;
    private final String mPrefName;

    public SharedPreferencesWrapper(final String prefName, @NonNull final SharedPreferences impl) {
        mPrefName = prefName;
        mImpl = impl;
    }

    /**
     * Builds one message from the key, the wanted type and the error. For example, key "count"
     * read as Integer gives "SharedPreferences key=count, want result class=Integer, error="
     * followed by the exception text.
     */
    private void throwError(final String key, Class<?> wantClass, final Throwable e) {
        final int mode = Doraemon.getRunningMode();
        final String message = StringUtils.getAppendString("SharedPreferences key=", key, ", want result class=", wantClass.getSimpleName(), ", error=", e.getLocalizedMessage());
        // In running mode 4 the error is only logged
        if (mode == 4) {
            DoraemonLog.outLogError(TAG, message);
        } else {
            // Outside mode 4 the message goes to ExceptionHelper3.fail, so whether the getter
            // still returns its default depends on that call returning.
            ExceptionHelper3.fail(message);
        }
    }

    @Override
    public boolean contains(String key) {
        return mImpl.contains(key);
    }

    @Override
    public Editor edit() {
        // A new EditorImpl is created on each call around a new platform Editor, so edits from
        // separate edit() calls do not share one wrapper.
        return new EditorImpl(mPrefName, mImpl.edit());
    }

    @Override
    public Map<String, ?> getAll() {
        return mImpl.getAll();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        try {
            return mImpl.getBoolean(key, defValue);
        } catch (Throwable e) {
            throwError(key, Boolean.class, e);
            // Reached only after throwError returns, and every typed getter below follows the same
            // pattern.
            return defValue;
        }
    }

    @Override
    public float getFloat(String key, float defValue) {
        try {
            return mImpl.getFloat(key, defValue);
        } catch (Throwable e) {
            throwError(key, Float.class, e);
            return defValue;
        }
    }

    @Override
    public int getInt(String key, int defValue) {
        try {
            return mImpl.getInt(key, defValue);
        } catch (Throwable e) {
            throwError(key, Integer.class, e);
            return defValue;
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        try {
            return mImpl.getLong(key, defValue);
        } catch (Throwable e) {
            throwError(key, Long.class, e);
            return defValue;
        }
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        try {
            return mImpl.getString(key, defValue);
        } catch (Throwable e) {
            throwError(key, String.class, e);
            return defValue;
        }
    }

    @Override
    @Nullable
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        try {
            return mImpl.getStringSet(key, defValues);
        } catch (Throwable e) {
            throwError(key, Set.class, e);
            return defValues;
        }
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mImpl.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mImpl.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * The wraper of {@link android.content.SharedPreferences.Editor Editor}.
     *
     */
    public static class EditorImpl implements Editor {
        /**
         * All edits go to this platform Editor and nothing is buffered in the wrapper, so commit
         * and apply behave as the wrapped editor's do.
         */
        private final Editor mOriginEditor;
        private String mPrefName;

        public EditorImpl(final String prefName, final Editor impl) {
            this.mPrefName = prefName;
            mOriginEditor = impl;
        }

        @Override
        public void apply() {
            mOriginEditor.apply();
        }

        @Override
        public Editor clear() {
            mOriginEditor.clear();
            // Returns the wrapper rather than the platform editor, so a chain such as
            // edit().putInt(...).commit() keeps using EditorImpl.
            return this;
        }

        @Override
        public boolean commit() {
            return mOriginEditor.commit();
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            mOriginEditor.putBoolean(key, value);
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            mOriginEditor.putFloat(key, value);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            mOriginEditor.putInt(key, value);
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            mOriginEditor.putLong(key, value);
            return this;
        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            mOriginEditor.putString(key, value);
            return this;
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            mOriginEditor.putStringSet(key, values);
            return this;
        }

        @Override
        public Editor remove(String key) {
            mOriginEditor.remove(key);
            return this;
        }

    }
}
