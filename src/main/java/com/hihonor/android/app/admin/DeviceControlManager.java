/*
 * Declares a device-control API in which every body, constructor included, throws
 * RuntimeException("Stub!"). The program compiles against these signatures, but any call that runs
 * them fails. Every method but clearCache takes a ComponentName admin first. Mutators mix void and
 * boolean returns, so only the boolean ones report an outcome, and several methods use platform
 * types such as Locale, Bitmap, Message and Context.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import java.util.List;
import java.util.Locale;

public class DeviceControlManager {
    public DeviceControlManager() { throw new RuntimeException("Stub!"); }

    public boolean setDeviceLockLevel(ComponentName admin, int level) { throw new RuntimeException("Stub!"); }

    /**
     * The timeout is a long, and the signature states no unit.
     */
    public void setScreenOffTimeout(ComponentName admin, long timeout) { throw new RuntimeException("Stub!"); }

    public boolean setSystemLocale(ComponentName admin, Locale locale) { throw new RuntimeException("Stub!"); }

    public void rebootDevice(ComponentName admin) { throw new RuntimeException("Stub!"); }

    /**
     * setUsbDataDisabled, setWifiDisabled, setNfcDisabled and setGpsDisabled return boolean, while
     * setBluetoothControlled, whose flag is also named disabled, returns void.
     */
    public boolean setUsbDataDisabled(ComponentName admin, boolean disabled) { throw new RuntimeException("Stub!"); }

    public void setBluetoothControlled(ComponentName admin, boolean disabled) { throw new RuntimeException("Stub!"); }

    public boolean setWifiDisabled(ComponentName admin, boolean disabled) { throw new RuntimeException("Stub!"); }

    public boolean setNfcDisabled(ComponentName admin, boolean disabled) { throw new RuntimeException("Stub!"); }

    public boolean setGpsDisabled(ComponentName admin, boolean disabled) { throw new RuntimeException("Stub!"); }

    public boolean setHostname(ComponentName admin, String hostname) { throw new RuntimeException("Stub!"); }

    /**
     * Returns an android.graphics.Bitmap directly, not a path or a byte array.
     */
    public Bitmap getScreenshot(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public void clearAppData(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public void clearCache() { throw new RuntimeException("Stub!"); }

    public void lockScreen(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isPackageBlocked(ComponentName admin, String packageName) { throw new RuntimeException("Stub!"); }

    public int getBatteryLevel(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public long getTotalStorage(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public int getVolume(ComponentName admin) { throw new RuntimeException("Stub!"); }

    /**
     * Takes, in order after the admin, an int, a byte array named updateFileMeta, two Strings, an
     * int and a boolean. def through def5 are the parameter names as declared, so arguments must
     * be matched by position and type.
     */
    public boolean applySystemUpdate(ComponentName admin, int def, byte[] updateFileMeta, String def2, String def3, int def4, boolean def5) { throw new RuntimeException("Stub!"); }

    public boolean isScreenCaptureDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isSmsDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isMicrophoneDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isSpeakerDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isDataRoamingDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isHardwareKeyDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public void wipeDevice(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isAirplaneModeDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean setVolumeLevel(ComponentName admin, int level) { throw new RuntimeException("Stub!"); }

    /**
     * setNotificationBlacklist, setSystemProperty and setWallpaper return void, so they give the
     * caller no success flag.
     */
    public void setNotificationBlacklist(ComponentName admin, List<String> packages) { throw new RuntimeException("Stub!"); }

    /**
     * Takes an int and an android.os.Message after the admin, and returns boolean.
     */
    public boolean scheduleMessage(ComponentName admin, int def, Message msg) { throw new RuntimeException("Stub!"); }

    public void setSystemProperty(ComponentName admin, String propName, String propValue) { throw new RuntimeException("Stub!"); }

    /**
     * Takes an int named grayScale and a Context. hideStatusBar also takes a Context.
     */
    public boolean setPermissionState(ComponentName admin, int grayScale, Context context) { throw new RuntimeException("Stub!"); }

    public void setWallpaper(ComponentName admin, String wallpaperFilePath) { throw new RuntimeException("Stub!"); }

    public boolean hideStatusBar(ComponentName admin, Context context) { throw new RuntimeException("Stub!"); }

    public boolean setTouchDisabled(ComponentName admin, boolean disabled) { throw new RuntimeException("Stub!"); }

    public void resetPassword(ComponentName admin) { throw new RuntimeException("Stub!"); }
}
