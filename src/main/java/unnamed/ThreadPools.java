package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.doraemon.Doraemon;

/**
 * What the dt-common module reads from its host: the application context, and a provider for
 * its traces and remote config switches. The provider writes traces through the DingTalk base
 * trace (module, name, message) and reads switches from the Gaea remote config.
 */
public final class ThreadPools {
    private static final ThreadPools INSTANCE = new ThreadPools();

    /** The host services dt-common calls. */
    public interface Provider {
        void trace(String module, String traceName, String message);

        boolean getBooleanSwitch(String group, String key, boolean defaultValue);

        String getStringSwitch(String group, String key, String defaultValue);
    }

    private static final Provider DEFAULT_PROVIDER = new Provider() {
        @Override
        public void trace(String module, String traceName, String message) {
            com.alibaba.android.dingtalkbase.utils.TraceUtils.trace(module, traceName, message);
        }

        @Override
        public boolean getBooleanSwitch(String group, String key, boolean defaultValue) {
            return GaeaConfigInterface.getInstance().getBooleanValue(group, key, defaultValue);
        }

        @Override
        public String getStringSwitch(String group, String key, String defaultValue) {
            return GaeaConfigInterface.getInstance().getStringValue(group, key, defaultValue);
        }
    };


    private ThreadPools() {
    }

    public static ThreadPools getInstance() {
        return INSTANCE;
    }

    public Provider getProvider() {
        return DEFAULT_PROVIDER;
    }

    public Context getContext() {
        return Doraemon.getContext();
    }
}
