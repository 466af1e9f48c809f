/*
 * Lazily created singleton that holds the one SafeGuardInterface passed to setSafeGuard;
 * getSafeGuard returns null until then.
 */
package com.alibaba.android.dingtalkbase.interfaces;

public class SafeGuardManager {
    public static volatile SafeGuardManager instance;

    public SafeGuardInterface safeGuard;

    public static SafeGuardManager getInstance() {
        // Checked again inside the class lock, so concurrent first calls share one instance.
        if (instance == null) {
            synchronized (SafeGuardManager.class) {
                if (instance == null) {
                    instance = new SafeGuardManager();
                }
            }
        }
        return instance;
    }

    public SafeGuardInterface getSafeGuard() {
        return safeGuard;
    }

    public void setSafeGuard(SafeGuardInterface safeGuard) {
        this.safeGuard = safeGuard;
    }
}
