/*
 * Declares the smart-device plugin surface that callers fetch through getInstance. In this base
 * class every method is empty or returns null or false, so callers must handle a missing fragment,
 * an offline device and a disabled feature.
 */
package com.alibaba.dingtalk.devicebase;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

@PluginDeclaration("module_teleSmartDevice")
public class TelSmartDeviceInterface extends BaseInterface {
    public TelSmartDeviceInterface() {
    }

    /**
     * Resolves the service by class through the service locator; no instance is built here.
     */
    public static TelSmartDeviceInterface getInstance() {
        return ServiceLocator.getInstance().getService(TelSmartDeviceInterface.class);
    }

    public DingtalkBaseFragment createDeviceFragment(long deviceId, int scene) {
        return null;
    }

    public void openDevicePage(Activity activity, long deviceId) {
    }


    public boolean isDeviceOnline(long deviceId) {
        return false;
    }

    public boolean isSmartDeviceEnabled() {
        return false;
    }

    public void openDeviceSettings(Activity activity) {
    }

    /**
     * Forwards the flag to BaseInterface, which decides its meaning.
     */
    public TelSmartDeviceInterface(boolean flag) {
        super(flag);
    }
}
