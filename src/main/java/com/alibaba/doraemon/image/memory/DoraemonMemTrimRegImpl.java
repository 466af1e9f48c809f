/*
 * Forwards the system's memory-trim signals to every registered MemoryTrimmable, but only if
 * Doraemon provides a lifecycle monitor. The constructor initializes Doraemon and attaches a
 * MemStateListener. Each trim or low-memory callback is handed to a low-priority worker group,
 * which maps the level to a MemoryTrimType and calls trim on each registered trimmable.
 * getInstance lazily builds one shared instance, though the constructor is also public.
 */
package com.alibaba.doraemon.image.memory;

import android.content.ComponentCallbacks2;
import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.lifecycle.MemStateListener;
import com.alibaba.doraemon.threadpool.Thread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DoraemonMemTrimRegImpl implements MemoryTrimmableRegistry {

    /**
     * Copy-on-write, so a trim pass on the worker thread iterates over a snapshot while other
     * threads register or unregister.
     */
    private List<MemoryTrimmable> mTrimmableList;
    private static DoraemonMemTrimRegImpl sInstance;
    public DoraemonMemTrimRegImpl(Context context) {
        mTrimmableList = new CopyOnWriteArrayList<MemoryTrimmable>();
        // Doraemon must be initialized before the artifact lookups below. If no LIFECYCLE artifact
        // is returned, no listener is attached and registered trimmables are never trimmed.
        Doraemon.init(context);
        LifecycleMonitor monitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
        if (monitor != null) {
            monitor.registerMemStateListener(new MemStateListener() {
                @Override
                public void onTrimMemory(final int level) {
                    getThread().start(new Runnable() {
                        @Override
                        public void run() {
                            doTrimMemory(level);
                        }
                    });
                }
                @Override
                public void onLowMemory() {
                    getThread().start(new Runnable() {
                        @Override
                        public void run() {
                            doLowMemory(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
                        }
                    });
                }

                // Reconfigures the shared THREAD artifact on every callback: group
                // "DoraemonMemTrim", one concurrent task, low priority.
                private Thread getThread() {
                    Thread thread = (Thread)Doraemon.getArtifact("THREAD");
                    String name = "DoraemonMemTrim";
                    thread.addThread2Group(name);
                    thread.setGroupConcurrents(1);
                    thread.setPriority(Priority.LOW);
                    return thread;
                }

                // MODERATE and COMPLETE map to OnSystemLowMemoryWhileAppInBackground; BACKGROUND
                // and RUNNING_CRITICAL map to OnCloseToDalvikHeapLimit. Any other level, such as
                // TRIM_MEMORY_UI_HIDDEN, leaves t null and nothing is trimmed.
                private void doTrimMemory(int level) {
                    MemoryTrimType t = null;
                    if (level == ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
                        t = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground;
                    } else if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
                        t = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground;
                    } else if (level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                        t = MemoryTrimType.OnCloseToDalvikHeapLimit;
                    } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
                        t = MemoryTrimType.OnCloseToDalvikHeapLimit;
                    }
                    if (t != null) {
                        for (MemoryTrimmable trimmable: mTrimmableList) {
                            trimmable.trim(t);
                        }
                    }
                }

                // Reached from onLowMemory, which always passes
                // OnSystemLowMemoryWhileAppInBackground.
                private void doLowMemory(MemoryTrimType t) {
                    for (MemoryTrimmable trimmable: mTrimmableList) {
                        trimmable.trim(t);
                    }
                }
            });
        }
    }

    /**
     * Synchronized so concurrent first calls build one instance. The context matters only on the
     * first call; later calls return the existing instance and ignore it.
     */
    public static synchronized DoraemonMemTrimRegImpl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DoraemonMemTrimRegImpl(context);
        }
        return sInstance;
    }

    /**
     * A null trimmable is ignored. Registering the same trimmable twice adds it twice, so it is
     * trimmed twice per pass, and one unregister removes only one entry.
     */
    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        if (trimmable != null) {
            mTrimmableList.add(trimmable);
        }
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        if (trimmable != null) {
            mTrimmableList.remove(trimmable);
        }
    }
}
