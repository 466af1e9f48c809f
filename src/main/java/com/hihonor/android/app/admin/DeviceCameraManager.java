/*
 * Declares two camera-policy setters and their matching queries, each taking a ComponentName admin
 * first. Every body, constructor included, throws RuntimeException("Stub!"), so calls compile but
 * fail if these bodies run.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;

public class DeviceCameraManager {
    public DeviceCameraManager() { throw new RuntimeException("Stub!"); }

    public boolean isCameraDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isCameraFlashDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean setCameraDisabled(ComponentName admin, boolean disable) { throw new RuntimeException("Stub!"); }

    public boolean setCameraFlashDisabled(ComponentName admin, boolean disable) { throw new RuntimeException("Stub!"); }
}
