/*
 * Keeps one lazily created shared registry of config listeners and passes config-change maps to
 * them as a task on a background executor. Listeners sit in a copy-on-write list, so adding or
 * removing one during a notification does not disturb the loop in progress. saveConfig does not
 * touch the listeners; it forwards the map through the IPC manager, and only when time sync is
 * enabled.
 */
package unnamed;

import com.selrovel.protocol.android.ConfigListener;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.thread.DefaultExecutor;
import com.selrovel.protocol.thread.IOExecutor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigListenerRegistry {
    public static ConfigListenerRegistry instance;
    public final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    public IOExecutor executor;

    public static final String FC_V2_INDEX_DATA = "fc-v2-idx-data";

    public static final String FC_V2_INDEX_VERSION = "fc-v2-idx-ver";

    public static final String CS_INDEX_URL = "cs-idx-url";

    public static final String CS_INDEX_VERSION = "cs-idx-ver";

    public ConfigListenerRegistry() {
        this.executor = new DefaultExecutor();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ConfigListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ConfigListenerRegistry();
        }
        return instance;
    }

    public void notifyConfigChanged(final Map<String, String> configs) {
        // Null or empty maps are dropped here, with no log line and no task scheduled.
        if (configs == null || configs.isEmpty()) {
            return;
        }
        TraceLogger.info("[Conf] notify conf change");
        executor.submitTask(new IOExecutor.Task2("conf") {
            @Override
            public void run() {
                for (ConfigListener listener : listeners) {
                    // Each listener gets its own try, so one that throws is logged and the
                    // listeners after it still run.
                    try {
                        listener.onConfigChanged(configs);
                    } catch (Exception ex) {
                        TraceLogger.errorWithThrowable("[Conf] conf listener notify err", ex);
                    }
                }
            }
        });
    }

    public boolean saveConfig(Map<String, String> configs) {
        boolean hasNewConfigs = configs != null && !configs.isEmpty();
        boolean enabled = PushIpcManager.getInstance().isTimeSyncEnabled();

        // Sends only when the map is non-empty and time sync is enabled, and returns true exactly
        // in that case.
        if (hasNewConfigs && enabled) {
            PushIpcManager.getInstance().notifyConfigChanged(configs);
        }

        return hasNewConfigs && enabled;
    }

    public void addListener(ConfigListener l) {
        // Null listeners are ignored; duplicates are not checked, so adding the same listener
        // twice makes it notified twice.
        if (l != null) {
            listeners.add(l);
        }
    }

    public void removeListener(ConfigListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }
}
