/*
 * Default config service facade whose methods do no work: fetch, listener, lifecycle and setter
 * methods are empty, value getters hand back the caller's defaultValue, and the version and
 * last-update getters return -1. getInstance asks the nested factory, which looks up a registered
 * implementation through ServiceLocator and otherwise falls back to a new instance of this class,
 * so callers always get a usable object. The factory also checks whether the current process is
 * the main one, a fact computed once in the static initializer.
 */
package com.alibaba.dingtalk.gaea.config;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;

import java.util.Map;

import unnamed.ConfigCallback;
import unnamed.EventLogger;
import unnamed.Listener;
import unnamed.MainThreadHandler;
import unnamed.PluginDeclaration;
import unnamed.PresentationCallback;
import unnamed.ResultCallback12;
import unnamed.ServiceLocator;
import unnamed.StringConcatUtils;
import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

@PluginDeclaration("module_gaea")
public class GaeaServiceInterface extends BaseInterface {
    /**
     * Shared factory behind getInstance; the int argument is not used by its constructor.
     */
    public static final Factory2 factory = new Factory2(0);
    //是否是主进程
    public static final boolean mainProcess;

    static {
        // Reads the application context first, then fixes mainProcess once for the life of the
        // loaded class.
        Doraemon.getContext();
        mainProcess = Doraemon.isMainProcess();
    }

    public static final boolean isMainProcess() {
        return mainProcess;
    }

    @JvmStatic
    @NonNull
    public static GaeaServiceInterface getInstance() {
        return factory.getInterfaceImpl();
    }

    public void reset() {
    }

    /**
     * Returns -1 whatever the arguments, and never invokes the callback.
     */
    public long getConfigVersion(@Nullable String module, @Nullable String key, @Nullable ConfigCallback callback) {
        return -1L;
    }

    public void setTimeout(long timeout) {
    }

    public void registerConfigChangeListener2(@Nullable String module, @Nullable String key, @Nullable ConfigChangeListener2 listener) {
    }

    public void fetchBooleanConfig(@Nullable String module, @Nullable String key, @Nullable Boolean defaultValue, @Nullable ResultCallback12 callback) {
    }

    public void setCacheExpiry(@Nullable String module, long expiry) {
    }

    public void fetchStringConfig(@Nullable String module, @Nullable String key, @Nullable String defaultValue, @Nullable ResultCallback12 callback) {
    }

    @kotlin.Deprecated(message = "Deprecated", replaceWith = @kotlin.ReplaceWith(expression = "registerConfigChangeListener(String,String,ConfigChangeListener2", imports = {}))
    public void registerLegacyConfigListener(@Nullable String module, @Nullable String key, @Nullable PresentationCallback listener) {
    }

    public void setPollInterval(@NonNull String module, long interval) {
    }

    public GaeaServiceInterface() {
    }

    public void init3(@Nullable Application application) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void fetchConfig(@Nullable String module, @Nullable String key) {
    }

    public void clear() {
    }

    /**
     * Ignores timeout and returns defaultValue at once.
     */
    public boolean getBooleanWithTimeout(@NonNull String module, @NonNull String key, long timeout, boolean defaultValue) {
        return defaultValue;
    }

    public boolean getBoolean(@NonNull String module, @NonNull String key, boolean defaultValue) {
        return defaultValue;
    }

    @Nullable
    public Map<String, String> getAllConfigs() {
        return null;
    }

    public long getLastUpdateTime() {
        return -1L;
    }

    public boolean getFlag(@NonNull String module, @NonNull String key, boolean defaultValue) {
        return defaultValue;
    }

    @NonNull
    public String getStringConfig(@NonNull String module, @NonNull String key, @NonNull String defaultValue) {
        // Logs the module, key and fallback through EventLogger before returning the fallback,
        // unlike the boolean getters, which log nothing.
        EventLogger.log(module, key, defaultValue);
        return defaultValue;
    }

    @NonNull
    public String getStringConfigWithTimeout(@NonNull String module, @NonNull String key, long timeout, @NonNull String defaultValue) {
        EventLogger.log(module, key, defaultValue);
        return defaultValue;
    }

    @NonNull
    public String getStringValue(@NonNull String module, @NonNull String key, @NonNull String defaultValue) {
        EventLogger.log(module, key, defaultValue);
        return defaultValue;
    }

    public void refresh() {
    }

    public boolean isDebuggable() {
        return false;
    }

    public void setDebuggable(boolean debuggable) {
    }

    public void unregisterConfigChangeListener3(@Nullable String module, @Nullable String key, @Nullable ConfigChangeListener2 listener) {
    }

    @kotlin.Deprecated(message = "Deprecated ", replaceWith = @kotlin.ReplaceWith(expression = "unregisterConfigChangeListener(String,String,ConfigChangeListener2", imports = {}))
    public void unregisterLegacyConfigListener(@Nullable String module, @Nullable String key, @Nullable PresentationCallback listener) {
    }

    public void applyConfig(@Nullable Config config) {
    }

    public void setCallback(@NonNull Listener listener) {
    }

    public void flush() {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void updateConfig(@Nullable Config config) {
    }

    public static final class Factory2 {
        public Factory2() {
        }

        @JvmStatic
        @NonNull
        public GaeaServiceInterface getInterfaceImpl() {
            // Outside the main process the call still returns a service, but the misuse is traced
            // and, outside release mode, rethrown later.
            if (!isMainProcess()) {
                Context context = Doraemon.sContext;
                // The message ends with the current process name so the trace shows which process
                // made the call.
                RuntimeException runtimeException = new RuntimeException(
                        StringConcatUtils.concat("can't call GaeaServiceInterface in not MainProcess:", Doraemon.getCurrentProcessName()));
                // Any exception from the trace call is caught and dropped, so a tracing failure
                // does not stop the lookup.
                try {
                    TraceUtils.trace("gaea_config", "GaeaServiceInterface",
                            "getInterfaceImpl call error:" + Log.getStackTraceString(runtimeException));
                } catch (Exception ignored) {
                }
                if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                    // ThrowTask throws the exception when the main-thread handler runs it, so the
                    // failure surfaces on the main thread rather than in the caller, which
                    // continues normally.
                    MainThreadHandler.getInstance().postAtTime(new ThrowTask(runtimeException), 5000);
                }
            }
            Object baseService = ServiceLocator.getInstance().getService(GaeaServiceInterface.class);
            // A missing service and one of another type both lead to the fallback below.
            if (!(baseService instanceof GaeaServiceInterface)) {
                baseService = null;
            }
            if (((GaeaServiceInterface) baseService) == null) {
                // A fresh instance is built on every such call; it is not cached.
                return new GaeaServiceInterface();
            }
            return (GaeaServiceInterface) baseService;
        }

        public Factory2(DefaultConstructorMarker marker) {
        }

        public Factory2(int ignored) {
        }
    }
}
