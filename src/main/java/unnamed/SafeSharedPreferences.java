/*
 * Wraps another SharedPreferences so that typed reads do not throw. Each getter calls the delegate
 * inside a try; on any Throwable it returns the caller's default and passes the key, the wanted
 * type and the error to reportFailure. edit, contains, getAll and listener registration go
 * straight to the delegate without that guard. reportFailure builds one message and, depending on
 * Doraemon's running mode, either traces it or passes it to ExceptionHelper3.fail.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;

import java.util.Map;
import java.util.Set;

/**
 * 避免不安全的SharedPreferences调用
 *
 */
public class SafeSharedPreferences implements SharedPreferences {

    /**
     * Every method reads this field at call time, so reassigning it redirects later calls.
     */
    @NonNull
    public SharedPreferences delegate;

    public SafeSharedPreferences(@NonNull SharedPreferences delegate) {
        this.delegate = delegate;
    }

    /**
     * Only the simple name of resultType is used, so getStringSet reports "Set"; key "k", Integer
     * and error "x" give "SharedPreferences key=k, want result class=Integer, error=x".
     */
    public final void reportFailure(String key, Class<?> resultType, Throwable e) {
        int runningMode = Doraemon.getRunningMode();
        String msg = BaseCoreStringUtils.concatStrings(
                "SharedPreferences key=", key,
                ", want result class=", resultType.getSimpleName(),
                ", error=", e.getLocalizedMessage());
        // Running mode 4 only traces under "monitor"; every other mode goes to
        // ExceptionHelper3.fail.
        if (runningMode == 4) {
            TraceUtils.trace("monitor", null, msg);
        }else {
            ExceptionHelper3.fail(msg);
        }
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    @Override
    public Editor edit() {
        // The editor is the delegate's own, so its writes are neither guarded nor reported.
        return delegate.edit();
    }

    @Override
    public Map<String, ?> getAll() {
        return delegate.getAll();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        boolean ret;
        try {
            ret = delegate.getBoolean(key, defValue);
        } catch (Throwable e) {
            // The fallback is set before reporting, but if reportFailure itself throws, that
            // propagates to the caller; catching Throwable also covers Errors.
            ret = defValue;
            reportFailure(key, Boolean.class, e);
        }
        return ret;
    }

    @Override
    public float getFloat(String key, float defValue) {
        float ret;
        try {
            ret = delegate.getFloat(key, defValue);
        } catch (Throwable e) {
            ret = defValue;
            reportFailure(key, Float.class, e);
        }
        return ret;
    }

    @Override
    public int getInt(String key, int defValue) {
        int ret;
        try {
            ret = delegate.getInt(key, defValue);
        } catch (Throwable e) {
            ret = defValue;
            reportFailure(key, Integer.class, e);
        }
        return ret;
    }

    @Override
    public long getLong(String key, long defValue) {
        long ret;
        try {
            ret = delegate.getLong(key, defValue);
        } catch (Throwable e) {
            ret = defValue;
            reportFailure(key, Long.class, e);
        }
        return ret;
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        String ret;
        try {
            ret = delegate.getString(key, defValue);
        } catch (Throwable e) {
            ret = defValue;
            reportFailure(key, String.class, e);
        }
        return ret;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Set<String> ret;
        try {
            ret = delegate.getStringSet(key, defValues);
        } catch (Throwable e) {
            // On failure the caller's own set instance, possibly null, is returned.
            ret = defValues;
            reportFailure(key, Set.class, e);
        }
        return ret;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
