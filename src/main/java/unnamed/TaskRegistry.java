/*
 * A process-wide registry of map tasks keyed by their getKey value, each wrapped in an l built
 * from the application context and kept in insertion order, with an optional r0 helper.
 * createInstance makes or returns the shared instance and adds the helper later if it was missing.
 * startTask, cancelTask, removeTask and stopAll manage the entries. release stops all tasks, calls
 * r0.b and drops both the helper and the instance, so the next createInstance builds a fresh
 * registry.
 */
package unnamed;

import android.content.Context;

import com.amap.api.mapcore.util.l;
import com.amap.api.maps.AMap;

import java.util.LinkedHashMap;
import java.util.Map;

public class TaskRegistry {
    public static TaskRegistry instance;
    public com.amap.api.mapcore.util.r0 helper;
    public LinkedHashMap<String, com.amap.api.mapcore.util.hr> tasks = new LinkedHashMap<>();
    public boolean enabled = true;

    /**
     * A failure while making the helper is printed and leaves helper null, and a later
     * createInstance call can try again.
     */
    public TaskRegistry(boolean withHelper, int helperType) {
        if (withHelper) {
            try {
                this.helper = com.amap.api.mapcore.util.r0.a(helperType);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static synchronized TaskRegistry createInstance(boolean withHelper, int helperType) {
        try {
            TaskRegistry current = instance;
            // Once a helper exists, later calls ignore helperType, so the first successful type
            // stays.
            if (current == null) {
                instance = new TaskRegistry(withHelper, helperType);
            } else if (withHelper && current.helper == null) {
                current.helper = com.amap.api.mapcore.util.r0.a(helperType);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return instance;
    }

    public static TaskRegistry obtainInstance(int helperType) {
        return createInstance(true, helperType);
    }

    public void cancelTask(MapTask mapTask) {
        synchronized (this.tasks) {
            l task = (l) this.tasks.get(mapTask.getKey());
            if (task != null) {
                task.c();
            }
        }
    }

    public void release() {
        stopAll();
        com.amap.api.mapcore.util.r0.b();
        this.helper = null;
        instance = null;
    }

    public void removeTask(MapTask mapTask) {
        l task = (l) this.tasks.get(mapTask.getKey());
        if (task != null) {
            synchronized (this.tasks) {
                task.e();
                this.tasks.remove(mapTask.getKey());
            }
        }
    }

    /**
     * The helper, when there is one, receives the task stored under this key on every call, even
     * when the task was registered earlier.
     */
    public void startTask(MapTask mapTask, Context context, AMap aMap) throws com.amap.api.mapcore.util.fc {
        if (!this.tasks.containsKey(mapTask.getKey())) {
            // Only the application context reaches the task, so the context passed in is not
            // itself stored.
            l task = new l((MapTaskEntry) mapTask, context.getApplicationContext(), aMap);
            synchronized (this.tasks) {
                this.tasks.put(mapTask.getKey(), task);
            }
        }
        if (this.helper != null) {
            this.helper.d(this.tasks.get(mapTask.getKey()));
        }
    }

    public void stopAll() {
        synchronized (this.tasks) {
            // An empty map returns early; otherwise every task gets c before the map is cleared,
            // all under the same lock.
            if (this.tasks.size() < 1) {
                return;
            }
            for (Map.Entry<String, com.amap.api.mapcore.util.hr> entry : this.tasks.entrySet()) {
                entry.getKey();
                ((l) entry.getValue()).c();
            }
            this.tasks.clear();
        }
    }
}
