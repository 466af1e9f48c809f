/*
 * Process-wide holder for the StorageHelper that the permission utilities read their settings
 * through. Other classes call getInstance(), then get the helper, which stays null until someone
 * calls setPermissionInterface.
 */
package com.alibaba.android.dingtalk.permission.compat.util.rimet;

import unnamed.StorageHelper;

public class DingtalkManager {

    /**
     * The field is volatile so the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    public static volatile DingtalkManager instance;

    /**
     * Null until set. FeatureUtils treats null as "use the caller's default".
     */
    public StorageHelper permissionInterface;

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static DingtalkManager getInstance() {
        if (instance == null) {
            synchronized (DingtalkManager.class) {
                if (instance == null) {
                    instance = new DingtalkManager();
                }
            }
        }

        return instance;
    }

    public StorageHelper getPermissionInterface() {
        return permissionInterface;
    }

    public void setPermissionInterface(StorageHelper permissionInterface) {
        this.permissionInterface = permissionInterface;
    }
}
