/*
 * Declares one infrared setter taking a ComponentName and a flag; every body throws
 * RuntimeException("Stub!").
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;

public class DeviceInfraredManager {
    public DeviceInfraredManager(){ throw new RuntimeException("Stub!"); }

    public boolean setInfraredEnabled(ComponentName admin, boolean enabled){ throw new RuntimeException("Stub!"); }
}
