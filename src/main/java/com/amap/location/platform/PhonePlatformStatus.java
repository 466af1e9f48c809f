/*
 * Gives the location library access to platform services: clocks, free storage, CPU ABI, native
 * library path, battery level, broadcast receivers, asset extraction and class loaders. Most calls
 * use the application context from ApplicationContextHolder, while receiver registration and
 * removal go through AmapContext.getContext(). Each broadcast listener maps to one Android
 * receiver in a concurrent map, which unregisterReceiver later uses to find that receiver.
 * Failures are logged or swallowed and become neutral results such as 0, -1, false or the cached
 * ABI string.
 */
package com.amap.location.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import com.amap.location.support.AmapContext;
import com.amap.location.support.common.IBroadcastListener;
import com.amap.location.support.common.IPlatformStatus;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.util.IOUtils;
import com.amap.location.support.util.TextUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ApplicationContextHolder;

public class PhonePlatformStatus implements IPlatformStatus {

    /**
     * Static cache; "unknow" means not read yet, so a failed lookup leaves it and is retried on
     * the next call, while a null read from the field is kept and never retried.
     */
    public static String cpuAbi = "unknow";

    public Map<IBroadcastListener, BroadcastReceiver> receivers = new ConcurrentHashMap<>();

    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Setting the clock has no effect; time always comes from System.currentTimeMillis().
     */
    @Override
    public void setCurrentTimeMillis(long time) {
    }

    @Override
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }


    @Override
    public void setElapsedRealtime(long time) {
    }

    /**
     * Free bytes are block size times available blocks, e.g. 4096 × 250000 = 1,024,000,000; a null
     * path or a StatFs failure is caught and gives 0.
     */
    public static long getAvailableSpace(File path) {
        try {
            StatFs statfs = new StatFs(path.getAbsolutePath());
            long blockSize = statfs.getBlockSizeLong();
            long availableBlocks = statfs.getAvailableBlocksLong();
            return blockSize * availableBlocks;
        } catch (Exception e) {
        }

        return 0;
    }

    @Override
    public long getSdcardAvailableSpace() {
        // Returns 0 before touching getExternalFilesDir when storage is not mounted; a null
        // directory from that call would also give 0 through getAvailableSpace.
        if (!isExternalStorageWritable()) {
            return 0;
        }

        return getAvailableSpace(ApplicationContextHolder.appContext.getExternalFilesDir(null));
    }

    @Override
    public long getSystemAvailableSpace() {
        return getAvailableSpace(ApplicationContextHolder.appContext.getFilesDir());
    }

    @Override
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY and every other state report false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public String getPrimaryCpuAbi() {
        if ("unknow".equals(cpuAbi)) {
            try {
                // primaryCpuAbi is a hidden field, read it via reflection
                ApplicationInfo appInfo = ApplicationContextHolder.appContext.getApplicationInfo();
                Class c = Class.forName(ApplicationInfo.class.getName());
                Field field = c.getDeclaredField("primaryCpuAbi");
                field.setAccessible(true);
                cpuAbi = (String) field.get(appInfo);
            } catch (Throwable e) {
                ALLog.e("PhonePlatformStatus", "get cpu type error ", e);
            }
        }
        return cpuAbi;
    }

    @Override
    public String getNativeLibraryDir() {
        return ApplicationContextHolder.appContext.getApplicationInfo().nativeLibraryDir;
    }

    @Override
    public int getBatteryPropertyCapacity() {
        // -1 stands for unknown and is kept when the service is missing or the property read
        // throws.
        int battery = -1;
        try {
            BatteryManager batteryManager = (BatteryManager) ApplicationContextHolder.appContext.getSystemService(Context.BATTERY_SERVICE);
            battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Throwable e) {
            ALLog.d(e);
        }
        return battery;
    }

    @Override
    public void registerReceiver(final IBroadcastListener listener) {
        try {
            // Null listeners and listeners already in the map are skipped, so each listener gets
            // at most one receiver.
            if (listener == null || receivers.get(listener) != null) {
                return;
            }
            IntentFilter intentFilter = new IntentFilter();
            // With no action the filter matches no broadcasts, yet the receiver is still built,
            // mapped and registered.
            if (!TextUtils.isEmpty(listener.getAction())) {
                intentFilter.addAction(listener.getAction());
            }
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (listener == null) return;
                        String stringExtra = null;
                        // Each extra is read only when the listener names a key for it; otherwise
                        // null, 0 and false are passed.
                        if (!TextUtils.isEmpty(listener.getStringExtraKey())) {
                            stringExtra = intent.getStringExtra(listener.getStringExtraKey());
                        }
                        long longExtra = 0;
                        if (!TextUtils.isEmpty(listener.getLongExtraKey())) {
                            longExtra = intent.getLongExtra(listener.getLongExtraKey(), 0);
                        }
                        boolean booleanExtra = false;
                        if (!TextUtils.isEmpty(listener.getBooleanExtraKey())) {
                            booleanExtra = intent.getBooleanExtra(listener.getBooleanExtraKey(), false);
                        }
                        // Exceptions thrown by the listener are caught and logged here, so they
                        // never leave onReceive.
                        listener.onReceive(intent.getAction(), stringExtra, longExtra, booleanExtra);
                    } catch (Exception e) {
                        ALLog.e("PhonePlatformStatus", e);
                    }
                }
            };
            // The entry is stored before the system call; unregisterReceiver removes it whether or
            // not that registration went through.
            receivers.put(listener, broadcastReceiver);
            // From API 34 a runtime receiver must declare whether it is exported;
            // RECEIVER_EXPORTED lets broadcasts from other apps reach it, limited by the
            // listener's permission when one is given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                AmapContext.getContext().registerReceiver(broadcastReceiver, intentFilter, listener.getBroadcastPermission(), null, Context.RECEIVER_EXPORTED);
            } else {
                AmapContext.getContext().registerReceiver(broadcastReceiver, intentFilter, listener.getBroadcastPermission(), null);
            }
        } catch (Throwable e) {
            ALLog.e("PhonePlatformStatus", e);
        }
    }

    @Override
    public void unregisterReceiver(final IBroadcastListener listener) {
        try {
            // A null key makes the concurrent map throw, which the catch logs; a listener that was
            // never registered just finds nothing and changes nothing.
            BroadcastReceiver broadcastReceiver = receivers.get(listener);
            if (broadcastReceiver != null) {
                AmapContext.getContext().unregisterReceiver(broadcastReceiver);
            }
            // Runs after unregistering, so if unregisterReceiver throws, the catch skips this and
            // the entry stays in the map.
            receivers.remove(listener);
        } catch (Throwable e) {
            ALLog.e("PhonePlatformStatus", e);
        }
    }

    @Override
    public boolean releaseAssetsFile(String srcPath, String tostorePath) {
        try {
            if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(tostorePath)) {
                return false;
            }
            // list() gives the children of an asset directory; an empty or null result means
            // srcPath is handled as a single file.
            String[] files = ApplicationContextHolder.appContext.getAssets().list(srcPath);

            String separator = File.separator;
            if (files != null && files.length > 0) {
                File file = new File(tostorePath);
                // Creates the target directory, then recurses for each child, e.g. srcPath "maps"
                // with child "a.bin" copies "maps/a.bin" to tostorePath + "/a.bin"; results of the
                // recursive calls are ignored, so this branch returns true even if a child fails.
                if (!file.exists() && !file.mkdirs()) {
                    return false;
                }
                for (String fileName : files) {
                    releaseAssetsFile(srcPath + separator + fileName, tostorePath + separator + fileName);
                }
            } else {
                InputStream is = ApplicationContextHolder.appContext.getAssets().open(srcPath);
                // An asset whose available() is zero or less is closed and refused with false, and
                // nothing is written.
                if (is == null || is.available() <= 0) {
                    if (is != null) {
                        is.close();
                    }
                    return false;
                }
                File file = new File(tostorePath);
                // An existing file at the target is deleted first, so the copy replaces it.
                if (file.exists()) {
                    file.delete();
                }
                IOUtils.copy(is, new FileOutputStream(file));
            }

            return true;
        } catch (Exception e) {
            ALLog.d(e);
        }
        return false;
    }

    @Override
    public ClassLoader getDexClassLoader(String dexPath, String optimizedDirectory,
                                         String librarySearchPath, ClassLoader parent) {
        // A new loader is built on every call; nothing is cached.
        return new DexClassLoader(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    @Override
    public ClassLoader getPathClassLoader() {
        // Returns the app's own class loader rather than a newly built loader.
        return ApplicationContextHolder.appContext.getClassLoader();
    }
}
