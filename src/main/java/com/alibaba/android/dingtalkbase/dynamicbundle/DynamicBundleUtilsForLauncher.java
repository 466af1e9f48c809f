/*
 * Answers whether a Play module is installed, for callers that check before the manager is used.
 * One SplitInstallManager is created on first use and kept in a static field.
 */
package com.alibaba.android.dingtalkbase.dynamicbundle;

import android.content.Context;
import android.text.TextUtils;

import java.util.Set;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

public class DynamicBundleUtilsForLauncher {
    public static SplitInstallManager launcherBundleService = null;

    /**
     * Returns false for an empty name, a null context, or a null or empty installed set. The
     * context of the first call that gets past these checks creates the manager, and later
     * contexts are not used for it.
     */
    public static boolean isModuleInstalled(Context applicationContext, String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }
        if (applicationContext == null) {
            return false;
        }
        if (launcherBundleService == null) {
            launcherBundleService = SplitInstallManagerFactory.create(applicationContext);
        }
        if (launcherBundleService == null) {
            return false;
        }
        Set<String> installedModules = launcherBundleService.getInstalledModules();
        if (installedModules == null) {
            return false;
        }
        if (installedModules.isEmpty()) {
            return false;
        }

        return installedModules.contains(bundleName);
    }
}
