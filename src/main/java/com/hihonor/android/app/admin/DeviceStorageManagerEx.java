/*
 * Declares methods a and b, which take a ComponentName. Their bodies, like the constructor's, only
 * throw RuntimeException("Stub!"), so neither call returns a boolean.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;

public class DeviceStorageManagerEx {

    public DeviceStorageManagerEx() {
        throw new RuntimeException("Stub!");
    }

    public boolean a(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean b(ComponentName admin, boolean encrypt) {
        throw new RuntimeException("Stub!");
    }
}
