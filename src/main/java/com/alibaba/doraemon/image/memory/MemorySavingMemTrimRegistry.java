/*
 * Forwards the system's onTrimMemory callbacks straight to registered MemoryTrimmables, on the
 * thread that delivers the callback. The private constructor registers ComponentCallbacks2 on the
 * application context, so the listener lives as long as the application. Configuration changes and
 * onLowMemory are ignored.
 */
package com.alibaba.doraemon.image.memory;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MemorySavingMemTrimRegistry implements MemoryTrimmableRegistry {

    private List<MemoryTrimmable> mTrimmableList;

    private static MemorySavingMemTrimRegistry sInstance;

    private MemorySavingMemTrimRegistry(Context context) {
        mTrimmableList = new CopyOnWriteArrayList<MemoryTrimmable>();
        context = context.getApplicationContext();
        context.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(final int level) {
                // The same level mapping as the Doraemon registry applies. Levels other than
                // MODERATE, COMPLETE, BACKGROUND and RUNNING_CRITICAL trim nothing.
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

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            // Left empty, so only trim-level callbacks reach the trimmables.
            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * A null context on the first call returns null and builds nothing. Once built, the instance
     * is returned whatever context is passed.
     */
    public static synchronized MemorySavingMemTrimRegistry getInstance(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new MemorySavingMemTrimRegistry(context);
        }
        return sInstance;
    }

    /**
     * A null trimmable is ignored. Duplicates are kept, so a trimmable registered twice is trimmed
     * twice per callback.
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
