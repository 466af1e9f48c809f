/*
 * Keeps a process-wide on/off switch for the home session. The switch is persisted in
 * SharedPreferences and refreshed from the remote IM config once the user is logged in.
 * Construction proceeds only in the main process: it loads the stored value, builds a main-looper
 * Handler and starts a loop that checks login every six seconds. After login, refreshFromConfig
 * reads the config key; when the value differs, it updates the field, saves it and calls the
 * registered listeners on the main thread. In other processes isEnabled stays false.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener2;
import com.alibaba.dingtalk.holmesinterface.HLog;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;

/**
 * 控制首页会话 V4/V7 开关的管理类
 */

public final class HomeSessionManager {
    public static final String TAG = "HomeSession";
    public static final String VERSION_TAG = "V4ToV7";
    public static final String PREFS_NAME = "home_session_v7_gray";
    public static final String SWITCH_KEY = "v7_switch";
    public static final String CONFIG_KEY = "h_s_v4_to_v7_1128_2_android";

    /**
     * The JVM creates INSTANCE only when this holder class is first initialized, which is the
     * first getInstance call. Class initialization runs once, even with concurrent callers.
     */
    public static class InstanceHolder {
        public static final HomeSessionManager INSTANCE = new HomeSessionManager();

        public static HomeSessionManager getInstance() {
            return INSTANCE;
        }
    }

    public interface SessionChangeListener {
        void onSwitchChanged();
    }

    public boolean enabled;//域开关
    /**
     * Duplicates are allowed, and removeListener drops only the first matching entry.
     */
    public ArrayList<SessionChangeListener> listeners = new ArrayList<>();
    /**
     * Set only after a setup attempt finishes without throwing; after that, later initGaeaListener
     * calls return at once.
     */
    public volatile boolean initialized;
    /**
     * Stays null outside the main process or if Handler creation throws. scheduleCheck then does
     * nothing, and notifications raised off the main thread are dropped.
     */
    public Handler mainHandler;

    public HomeSessionManager() {
        boolean isMainProcess = Doraemon.isMainProcess();//是否为主进程
        HLog.error(TAG, VERSION_TAG, "mainProcess = " + isMainProcess);
        // Other processes stop here, which leaves enabled false, with no handler and no login
        // polling.
        if (!isMainProcess) {
            HLog.error(TAG, VERSION_TAG, "isMainProcess is false = " + Log.getStackTraceString(new Exception()));
            return;
        }
        initGaeaListener();
        // A missing key reads as true; a null context or a read failure yields false.
        enabled = readSwitch(Doraemon.getContext());//获取本地SharedPreferences值
        HLog.error(TAG, VERSION_TAG, "mEnableDomain = " + enabled);
        try {//创建主线程的handler
            mainHandler = new Handler(Looper.getMainLooper());
        } catch (Throwable throwable) {
            HLog.error(TAG, VERSION_TAG, StringUtils.concat("handler init error:", Log.getStackTraceString(throwable)));
        }
        scheduleCheck();//判断是否已登录
    }

    public static HomeSessionManager getInstance() {
        return InstanceHolder.getInstance();
    }


    public void addListener(@NonNull SessionChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull SessionChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final void scheduleCheck() {
        if (mainHandler == null) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Until login this branch re-posts the same check, so it repeats every 6000 ms
                // with no limit on attempts.
                boolean loggedIn = AccountManager.Holder.INSTANCE.isLogin();
                if (loggedIn) {//已登录，用gaea中的阈值
                    // Does nothing if the constructor's call already succeeded; otherwise it
                    // retries the setup.
                    initGaeaListener();
                    refreshOnLogin();
                } else {//检查是否已经登录
                    scheduleCheck();
                }
            }
        }, 6000L);

    }

    public final void refreshOnLogin() {
        //gaea请求接口拿到阈值
        refreshFromConfig("login");
    }

    public final void refreshFromConfig(String msg) {
        // Defaults to true when the config holds no value for the key.
        boolean result = GaeaConfigInterface.Companion.getInstance().getBooleanValue(Module.IM.getValue(), CONFIG_KEY, true);
        HLog.error(TAG, VERSION_TAG, "updateValue result = " + result + ",msg = " + msg);
        // An unchanged value causes no write and no callbacks.
        if (enabled != result) {//与之前不一样，变量存最新的值并存到本地
            enabled = result;
            saveSwitch(Doraemon.getContext(), result);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {//当前是主线程则直接调用，否则在主线程调用
                notifyListeners();
            } else if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListeners();
                    }
                });
            }
        }

    }

    public final void notifyListeners() {
        if (!ListUtils.isNullOrEmpty(listeners)) {
            // Iterates a snapshot, so a callback can add or remove listeners without a
            // ConcurrentModificationException.
            ArrayList<SessionChangeListener> array = new ArrayList<>(listeners);
            for (SessionChangeListener listener : array) {
                listener.onSwitchChanged();
            }
        }
    }

    public final void initGaeaListener() {
        if (initialized) {
            return;
        }
        try {
            GaeaConfigInterface.Companion.getInstance();
            Module.IM.getValue();
            //监听器只创建，未在此处注册
            new ConfigChangeListener2() {
                @Override
                public void onConfigChanged(@Nullable String namespace, @Nullable String key) {
                    // Only the IM namespace together with CONFIG_KEY triggers a refresh.
                    if (TextUtils.equals(namespace, Module.IM.getValue())
                            && TextUtils.equals(key, CONFIG_KEY)) {
                        refreshFromConfig("change");
                    }
                }
            };
            // Reached only if the lookups above do not throw; after a throw the flag stays false,
            // so the next call tries again.
            initialized = true;
        } catch (Throwable throwable) {
            HLog.error(TAG, VERSION_TAG, StringUtils.concat("initGaeaListener error:", Log.getStackTraceString(throwable)));
        }
    }

    public final boolean readSwitch(Context c) {
        if (c == null) {
            HLog.error(TAG, VERSION_TAG, "getValue context is null");
            return false;
        }
        try {
            // The missing-key default of true matches the remote default in refreshFromConfig.
            boolean value = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(SWITCH_KEY, true);
            HLog.error(TAG, VERSION_TAG, "getValue result = " + value);
            return value;
        } catch (Throwable throwable) {
            HLog.error(TAG, VERSION_TAG, StringUtils.concat("getValue result error:", Log.getStackTraceString(throwable)));
            return false;
        }
    }

    public final boolean saveSwitch(Context context, boolean value) {
        if (context == null) {
            HLog.error(TAG, VERSION_TAG, "saveValue context is null, value = " + value);
            return false;
        }

        try {
            // Writes from other processes are refused and return false without touching storage.
            if (!Doraemon.isMainProcess()) {//判断是否为主进程
                HLog.error(TAG, VERSION_TAG, "saveValue no main process, value = " + value);
                return false;
            }
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();//存入sharedpreferences
            editor.putBoolean(SWITCH_KEY, value);
            // apply updates memory now and writes to disk in the background, so true means the
            // write is queued, not that it is on disk.
            editor.apply();
            HLog.error(TAG, VERSION_TAG, "saveValue value = " + value);
            return true;
        } catch (Throwable throwable) {
            HLog.error(TAG, VERSION_TAG, StringUtils.concat("saveValue result error:", Log.getStackTraceString(throwable)));
            return false;
        }

    }
}
