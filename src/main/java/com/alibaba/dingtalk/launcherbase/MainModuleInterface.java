/*
 * Callers fetch the main module's entry through getInterfaceImpl and call it for home-activity
 * lookups, launch feature checks, url and page navigation, event publishing, skin state and alarm
 * reporting. The base keeps no state, so every behaviour, including remembering skin observers,
 * lives in the registered subclass.
 */
package com.alibaba.dingtalk.launcherbase;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.dingtalk.launcherbase.alarm.AlarmInfo;

import java.util.Map;

import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

/**
 * Main (launcher) module entry: home pages, navigation, skins and alarms. The base class answers
 * false or null and does nothing; the main module's implementation is found through
 * ServiceLocator.
 */
@PluginDeclaration("module_main")
public class MainModuleInterface extends BaseInterface {
    public MainModuleInterface() {
    }

    public MainModuleInterface(boolean z) {
        super(z);
    }

    /**
     * The locator is keyed by this class, so the object returned is whatever subclass registered
     * under MainModuleInterface, and its overrides decide every answer.
     */
    public static MainModuleInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getService(MainModuleInterface.class);
    }

    public Class<?> getHomeActivity() {
        return null;
    }

    public boolean isHomeActivity(String className) {
        return false;
    }

    public Class<?> getAEHomeActivity() {
        return null;
    }

    public Class<?> getAEHolderActivity() {
        return null;
    }

    public boolean enableFernVersion() {
        return false;
    }

    /**
     * Returns the caller's defaultValue rather than false, so a default of true reads as open when
     * no override exists.
     */
    public boolean isFeatureOpenForLaunch(String module, String key, boolean defaultValue) {
        return defaultValue;
    }

    public void navigateFromUrl(Activity activity, Uri uri, Bundle extras) {
    }

    public void navigateFromUrlInternally(Activity activity, Uri uri, Bundle extras) {
    }

    public void nav2WebViewPage(Activity activity, Bundle extras) {
    }

    public void nav2AlbumPageForResult(Activity activity, int requestCode, Bundle extras) {
    }

    public void publishEvent(String channel, String event, boolean sticky, Bundle data) {
    }

    public SkinItem getCurrentSkinItem() {
        return null;
    }

    public void setStandardSkin(SkinItem item) {
    }

    /**
     * No listener is stored here, so onStandardSkinChanged reaches it only through an override
     * that keeps the listeners.
     */
    public void registerStandardSkinChangeObserver(IStandardSkinChangeListener listener) {
    }

    public void unregisterStandardSkinChangeObserver(IStandardSkinChangeListener listener) {
    }

    public void robotAlarmByEncryptURL(String encryptedUrl, Map<String, String> params) {
    }

    /**
     * The two overloads are independent, so overriding one leaves calls to the other doing
     * nothing.
     */
    public void robotAlarmByEncryptURL(String encryptedUrl, Map<String, String> params, int sampleRate) {
    }

    public void alarmDebug(AlarmInfo info, String alarmParam, int sampleRate) {
    }

    public void sendRiskExceptionToEmas(String tag, Throwable throwable) {
    }
}
