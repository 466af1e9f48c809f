/*
 * Abstract process-wide runtime that exposes the application, a service hub, and plugin, promise
 * and slot managers, plus a settable host. Each construction of a subclass registers that object
 * as the static instance.
 */
package unnamed;

import android.app.Application;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;
import com.alibaba.dingtalk.dingtalkframework.api.promise.PromiseManager;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotManager;

public abstract class AppRuntime {
    /**
     * Volatile, so a thread calling getInstance sees the latest runtime built. It stays null until
     * a subclass is constructed.
     */
    public static volatile AppRuntime instance;
    public AppHost host;

    public abstract Application getApplication();

    public abstract ConditionFunction getServiceHub();

    public abstract PluginManager getPluginManager();

    public abstract PromiseManager getPromiseManager();

    public abstract SlotManager getSlotManager();

    public abstract boolean isReady();

    public AppRuntime() {
        // Every construction overwrites the previous instance, so the last runtime built wins.
        instance = this;
    }

    public static AppRuntime getInstance() {
        return instance;
    }

    public void setHost(AppHost appHost) {
        this.host = appHost;
    }

    public AppHost getHost() {
        return this.host;
    }
}
