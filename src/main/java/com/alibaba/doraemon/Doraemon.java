/*
 * Keeps a process-wide registry of named artifacts that are built lazily from the app manifest's
 * meta-data, together with the global running mode and a few process flags. init must run first:
 * it stores the application context and parses meta-data entries into MetaData records.
 * getArtifact then looks up a fetcher by name and, on first use, creates it and its dependencies
 * through initComponent, which registers them via registerArtifactFetcher. Fetchers sit in a
 * concurrent map that is read without a lock, while creation happens under the Doraemon class
 * lock. The running mode decides whether setup errors are thrown or only printed.
 */
package com.alibaba.doraemon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Errors;
import unnamed.ExceptionHelper3;

public class Doraemon {
    public static final int version = 1; // versionCode


    // 运行模式
    /**
     * debug模式，开启所有debug日志
     */
    public static final int MODE_DEBUG = 1;
    /**
     * gray 模式
     */
    public static final int MODE_GRAY = 2;
    /**
     * release 模式，debug日志不打印
     */
    public static final int MODE_RELEASE = 4;

    public static final String build_version = "1.9.3";

    /**
     * One parsed manifest entry: the component name, the fetcher class name to instantiate, the
     * names it depends on (null when the meta-data value is empty) and whether its fetcher is
     * registered yet.
     */
    public static class MetaData {
        public String mName = null;
        public String mFetcher = null;
        public String[] mDependencys = null;
        /**
         * Set to true only after the fetcher was created, initialized and registered, so a failed
         * setup is attempted again on the next getArtifact.
         */
        public boolean mIsReg = false;
    }

    @SuppressLint("StaticFieldLeak")
    public static Context sContext;

    private static final Map<String, ArtifactFetcher> sArtifacts
            = new ConcurrentHashMap<String, ArtifactFetcher>();

    private static IPermissionChecker sPermissionChecker;

    /**
     * Stays null until init parses meta-data, and also when the package lookup fails; while null,
     * getArtifact can only return fetchers registered directly.
     */
    private static volatile Map<String, MetaData> sMetaDataMap;

    /**
     * Defaults to release, so errors during init are swallowed unless setRunningMode is called
     * before init.
     */
    private static int sMode = MODE_RELEASE;

    private static UserAgentFetcher mUserAgentFetcher;

    private static boolean sIsMainProcess = true;

    private static boolean sIsMtl = false;

    private static boolean sIsArm64Mode = false;

    public static Object getArtifact(String key) {
        key = getArtifactName(key);
        if(sContext != null) {
            ArtifactFetcher fetcher = sArtifacts.get(key);
            if (fetcher != null) {
                return fetcher.getArtifact();
            }
            else {
                // The lock is taken only when the manifest could hold the name; a name missing
                // from parsed meta-data skips straight to the final lookup and gets null.
                if (sMetaDataMap == null || sMetaDataMap.get(key) != null) {
                    synchronized (Doraemon.class) {
                        fetcher = sArtifacts.get(key);
                        if (fetcher != null) {
                            return fetcher.getArtifact();
                        } else if (sMetaDataMap != null && sMetaDataMap.get(key) != null) {
                            initComponent(sMetaDataMap.get(key), sMetaDataMap);
                        }
                    }
                }
                // Read once more outside the lock, since initComponent may have failed quietly in
                // release mode and left nothing registered, which gives null.
                fetcher = sArtifacts.get(key);
                if (fetcher != null) {
                    return fetcher.getArtifact();
                }
                return null;
            }
        } else {
            // Without init there is no context to build fetchers with; after this call the method
            // returns null.
            ExceptionHelper3.fail("please call Doraemon init method first");
            return null;
        }
    }

    /**
     * Unless HolmesManager.isOnlyTrace() is true, "TRACE" and "TRACE2" map to "HOLMES" and
     * "FINAL_TRACE" maps to "TRACE" in a single step, so FINAL_TRACE ends at TRACE, not HOLMES;
     * other names pass through unchanged.
     */
    private static String getArtifactName(String key) {
        if(!HolmesManager.isOnlyTrace()) {
            if ("TRACE".equals(key) || "TRACE2".equals(key)) {
                key = "HOLMES";
            } else if ("FINAL_TRACE".equals(key)) {
                key = "TRACE";
            }
        }
        return key;
    }

    public static Context getContext() {
        return sContext;
    }

    @SuppressWarnings("unused")
    public static String getCurrentProcessName() {
        return ProcessUtils.getCurrentProcessName(getContext());
    }

    @Deprecated
    @SuppressWarnings("WeakerAccess")
    public static boolean getDebugMode() {
        return sMode == MODE_DEBUG;
    }

    public static IPermissionChecker getPermissionChecker() {
        return sPermissionChecker;
    }

    public static int getRunningMode() {
        return sMode;
    }

    @SuppressWarnings("unused")
    public static UserAgentFetcher getUserAgentFetcher() {
        return mUserAgentFetcher;
    }

    public static synchronized void init(Context context) {
        if(context == null) {
            throw new NullPointerException("use null to init doraemon");
        }
        // Only the first call takes effect; later calls, even with another context, return here.
        if(sContext != null) {
            return;
        }
        sContext = context.getApplicationContext();
        try {
            ApplicationInfo app = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(),
                    PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES);
            Bundle metaData = app.metaData != null ? app.metaData : new Bundle();
            Set<String> keys = metaData.keySet();
            Map<String, MetaData> metaDataMap = new HashMap<String, MetaData>(30);
            // meta-data keys look like "<name>:<fetcher class>", values list dependencies separated by ';'
            for(String name: keys) {
                try {
                    String[] strArray = name.split(":");
                    // Example: key "A:com.alibaba.doraemon.x.AFetcher" with value "B;C" yields
                    // name A, that fetcher class and dependencies [B, C]; "A:B:C" splits into
                    // three parts and is skipped, as is any fetcher name lacking
                    // com.alibaba.doraemon.
                    if(strArray.length == 2) {
                        if(strArray[0].length() > 0
                                && strArray[1].contains("com.alibaba.doraemon")
                                && metaDataMap.get(strArray[0]) == null) {
                            MetaData md = new MetaData();
                            md.mName = strArray[0];
                            md.mFetcher = strArray[1];
                            String value = metaData.getString(name);
                            if (!TextUtils.isEmpty(value)) {
                                String[] dependencys = value.split(";");
                                md.mDependencys = dependencys;
                            }
                            metaDataMap.put(md.mName, md);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // In debug or gray mode a malformed entry aborts init; in release it is
                    // printed and skipped.
                    if(MODE_RELEASE != getRunningMode()) {
                        throw new RuntimeException(e);
                    }
                }
            }
            sMetaDataMap = metaDataMap;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            if(MODE_RELEASE != getRunningMode()) {
                throw new RuntimeException(e);
            }
        }
        sIsMainProcess = ProcessUtils.isMainProcess(context);
    }

    /**
     * Registers dependencies depth-first before the component itself, so each fetcher's init runs
     * after those it names; getArtifact calls this with the class lock held.
     */
    private static void initComponent(MetaData md, Map<String, MetaData> mds) {
        if(!md.mIsReg) {
            try {
                if(md.mDependencys != null && md.mDependencys.length != 0) {
                    for (String dependency : md.mDependencys) {
                        MetaData dependencyMd = mds.get(dependency);
                        if (dependencyMd == null) {
                            // A missing dependency stops this component; the exception is caught
                            // below and mIsReg stays false.
                            throw new RuntimeException("can't found " + md.mName + "'s dependency: " + dependency);
                        }

                        if (!dependencyMd.mIsReg) {
                            initComponent(dependencyMd, mds);
                        }
                    }
                }

                Class<?> clz = Class.forName(md.mFetcher);
                // The fetcher class needs a public no-argument constructor and must implement
                // ArtifactFetcher; otherwise the exception lands in the catch below.
                ArtifactFetcher fetcher = (ArtifactFetcher) clz.newInstance();
                fetcher.init(sContext);
                registerArtifactFetcher(md.mName, fetcher);
                md.mIsReg = true;
            } catch (Exception e) {
                e.printStackTrace();
                // In release mode the failure is only printed, and getArtifact then returns null.
                if(MODE_RELEASE != getRunningMode()) {
                    Errors.rethrow(e);
                }
            }
        }
    }

    /**
     * @return is 64bit mode
     */
    public static boolean isArm64Mode() {
        return sIsArm64Mode;
    }

    public static boolean isDebugMode() {
        return sMode == MODE_DEBUG;
    }

    /**
     * Whether is main process
     * @return true if process name is main, otherwise false
     */
    @SuppressWarnings("unused")
    public static boolean isMainProcess() {
        return sIsMainProcess;
    }

    /**
     * mtl flag
     * @return is mtl
     */
    @SuppressWarnings("unused")
    public static boolean isMtl() {
         return sIsMtl;
    }

    /**
     * Replaces any fetcher already under the key; a null fetcher is ignored and leaves an existing
     * entry in place. Because getArtifact checks this map first, a fetcher registered here takes
     * precedence over a meta-data entry of the same name.
     */
    public static synchronized void registerArtifactFetcher(String key, ArtifactFetcher fetcher) {
        if (fetcher == null) {
            return;
        }

        sArtifacts.put(key, fetcher);
    }

    @Deprecated
    public static void setDebugMode(boolean debugMode) {
        if(debugMode) {
            sMode = MODE_DEBUG;
        } else {
            sMode = MODE_RELEASE;
        }
    }

    public static void setDoraemonSwitchProvider(IDoraemonSwitchProvider provider) {
        DoraemonSwitch.setDoraemonSwitchProvider(provider);
    }

    /**
     * @param isArm64Mode set true if is 64bit mode, otherwise false
     */
    @SuppressWarnings({"WeakerAccess"})
    public static void setIsArm64Mode(boolean isArm64Mode) {
        Doraemon.sIsArm64Mode = isArm64Mode;
    }

    /**
     * set mtl flag
     * @param isMtl mtl flag
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static void setMtl(boolean isMtl) {
        Doraemon.sIsMtl = isMtl;
    }

    public static void setPermissionChecker(IPermissionChecker permissionChecker) {
        sPermissionChecker = permissionChecker;
    }

    /**
     * Unknown values are ignored: the modes are compared for equality, not as bit flags, so
     * setRunningMode(3) leaves the current mode unchanged.
     */
    public static void setRunningMode(int mode) {
        if(validateMode(mode)) {
            sMode = mode;
        }
    }

    public static void setUserAgentFetcher(UserAgentFetcher userAgentFetcher) {
        mUserAgentFetcher = userAgentFetcher;
    }

    private static boolean validateMode(int mode) {
        if(mode == MODE_DEBUG
                || mode == MODE_GRAY
                || mode == MODE_RELEASE) {
            return true;
        }
        return false;
    }
}
