/*
 * Defines the exclusive-module plugin contract as a concrete class with a default body for each
 * method, so callers work whether or not a real implementation is registered. Callers get the
 * instance through getExclusiveInterface, then call lifecycle hooks, queries and config methods on
 * it. The class keeps no state of its own. Apart from isEnabledLegacy, which returns true, and the
 * three hasImpl checks, queries answer false or null and void methods do nothing, which leaves the
 * feature off.
 */
package com.alibaba.android.rimet.exclusive;

import android.content.Context;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.exclusive.models.ExclusiveSplashVideoConfigModel;
import com.alibaba.dingtalk.launcherbase.home.IHomeHost;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import org.json.JSONObject;

import unnamed.AnrListener;
import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

@PluginDeclaration(value = "module_exclusive")
public class ExclusiveInterface extends BaseInterface {
    /**
     * Does a fresh ServiceLocator lookup on each call; nothing is cached in this class.
     */
    public static ExclusiveInterface getExclusiveInterface() {
        return ServiceLocator.getInstance().getService(ExclusiveInterface.class);
    }

    @Deprecated
    public boolean isEnabledLegacy() {
        return true;
    }

    public ExclusiveInterface(boolean enabled) {
        super(enabled);
    }

    public ExclusiveInterface() {
    }

    public void init2(Context context) {
    }

    public void reset() {
    }

    public void release() {
    }

    @Deprecated
    public void onLegacyStop() {
    }

    public void onAppLaunch() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Deprecated
    public void onLegacyInit() {
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    @Deprecated
    public boolean isImplAvailableLegacy() {
        // Asks the instance found through getExclusiveInterface, not this object, so the answer is
        // the same whichever instance it is called on; isReady and isImplAvailable do the same.
        return getExclusiveInterface().hasImpl();
    }

    public boolean isReady() {
        return getExclusiveInterface().hasImpl();
    }

    public AnrListener getConfigProvider() {
        return null;
    }

    public boolean isConversationExclusive(Conversation conversation) {
        return false;
    }

    public boolean isExclusiveMode() {
        return false;
    }

    public void setTenantId(String tenantId) {
    }

    public void reportEvent(String eventCode, String pageName, JSONObject reportData) {
    }

    public void onTabChanged(String tabCode) {
    }

    /**
     * The default never calls the callback, so a caller waiting on it gets no answer; openAppPage
     * and fetchConfig behave the same.
     */
    public void invokeJsApi(String action, String version, JSONObject data, Callback callback) {
    }

    public ICrashReportSendListener createCrashListener(Context context) {
        return null;
    }

    public void attachHome(IHomeHost homeHost) {
    }

    public ExclusiveSplashVideoConfigModel getSplashVideoConfig() {
        return null;
    }

    public void fetchConfig(ApiEventListener<String> listener) {
    }

    public ExclusiveSplashVideoConfigModel getCachedSplashVideoConfig() {
        return null;
    }

    public String getConfigJson() {
        return null;
    }

    public void applySplashVideoConfig(ExclusiveSplashVideoConfigModel config) {
    }

    public boolean isImplAvailable() {
        return getExclusiveInterface().hasImpl();
    }

    public String getUserId() {
        return null;
    }

    /**
     * Returns null rather than an empty list, so iterating callers need a null check;
     * getTrailPackages behaves the same.
     */
    public List<String> getExclusivePackages() {
        return null;
    }

    public List<String> getTrailPackages() {
        return null;
    }

    public void openAppPage(Context context, String key, String appId, JSONObject option, Callback callback) {
    }
}
