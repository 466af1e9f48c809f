/*
 * Defines the realm-module plugin contract as a concrete class whose methods carry default bodies,
 * so the app can call it when no real implementation is registered. getRealmInterface fetches the
 * instance from ServiceLocator; callers then drive realm lifecycle hooks, read config and status,
 * and start asynchronous requests through it. The defaults keep realm features off and layout
 * features on: status checks mostly answer false, null, 0 or -1, display flags such as
 * isNavVisible answer true, config getters hand back the caller's default, and most callback
 * methods fail at once. The class holds no state, so call order does not matter here.
 */
package com.alibaba.android.rimet.realm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.userbase.extensionpoint.OrgNodeObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.rimet.realm.model.EntRealmManageEntranceModel;
import com.alibaba.android.rimet.realm.model.EntRealmModel;
import com.alibaba.android.rimet.realm.model.EntRealmModelsResult;
import com.alibaba.android.rimet.realm.model.EntRealmTraineeTipsModel;
import com.alibaba.android.rimet.realm.model.RealmAppOrgModel;
import com.alibaba.android.rimet.realm.model.RealmUserInfo;
import com.alibaba.android.rimet.realm.model.ResourceModel;
import com.alibaba.android.rimet.realm.model.ScreenBehaviorModel;
import com.alibaba.android.rimet.realm.strategy.StrategyAction;
import com.alibaba.android.rimet.realm.strategy.StrategyContext;
import com.alibaba.wukong.im.Conversation;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AnimatedIconView;
import unnamed.ConfigItem;
import unnamed.EntClusterAppTipCallback;
import unnamed.FooterView;
import unnamed.PluginDeclaration;
import unnamed.ResultCallback;
import unnamed.ServiceLocator;
import unnamed.SplashView;
import unnamed.StrategyCallback;
import unnamed.TabBarView;

@PluginDeclaration(value = "module_realm")
public class RealmInterface extends BaseInterface {
    /**
     * Looks the instance up anew on each call; nothing is cached here.
     */
    public static RealmInterface getRealmInterface() {
        return ServiceLocator.getInstance().getService(RealmInterface.class);
    }

    public boolean isLegacyMode() {
        return false;
    }

    /**
     * Forwards the enabled flag to BaseInterface; the no-argument constructor relies on
     * BaseInterface's default constructor.
     */
    public RealmInterface(boolean enabled) {
        super(enabled);
    }

    public RealmInterface() {
    }

    public boolean isAvailable() {
        return true;
    }

    public void setDebugMode(boolean isDebug) {
    }

    public boolean isInitialized() {
        return false;
    }

    public boolean isTouchEnabled() {
        return true;
    }

    public void onTouch(DingtalkBaseActivity activity, String actionName, MotionEvent event) {
    }

    public boolean isAllowed(String realmKey) {
        return false;
    }

    public ConfigItem getSplashAd(String realmKey) {
        return null;
    }

    /**
     * Returns 0 for any org id, with no separate value for an unknown org.
     */
    public int getRealmStatus(long orgId) {
        return 0;
    }

    public boolean isRealmHidden(long orgId) {
        return false;
    }

    public boolean isRealmTrial(long orgId) {
        return false;
    }

    public boolean canCreateRealm() {
        return true;
    }

    /**
     * Returns the shared immutable empty list from Collections, so a caller that adds to it gets
     * UnsupportedOperationException; copy it first in order to modify it.
     */
    public List<Long> getRealmIds() {
        return Collections.emptyList();
    }

    public boolean isLoggedIn() {
        return false;
    }

    /**
     * Fails synchronously: onException runs on the caller's thread before this method returns,
     * with an empty code and the message no impl, and a null callback is skipped. Most
     * callback-taking methods below follow this pattern.
     */
    public void reportScreenBehavior(ScreenBehaviorModel model, ApiEventListener<Void> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    public void onLogout() {
    }

    public void clearCache() {
    }

    public void onStart() {
    }

    public boolean isForeground() {
        return false;
    }

    @Deprecated
    public boolean isLegacyRealm() {
        return false;
    }

    /**
     * Ignores realmKey, configType and withFallback and returns defaultValue, so callers see their
     * own fallback; resolveString works the same way.
     */
    public boolean resolveFlag(String realmKey, String configType, boolean defaultValue, boolean withFallback) {
        return defaultValue;
    }

    public String resolveString(String realmKey, String configType, String defaultValue, boolean withFallback) {
        return defaultValue;
    }

    public boolean isNavVisible() {
        return true;
    }

    public boolean isTabEnabled() {
        return true;
    }

    public boolean isMoreEnabled() {
        return true;
    }

    public boolean isTrailEnabled() {
        return true;
    }

    public void refreshTabs() {
    }

    public TabBarView getTabBar() {
        return null;
    }

    public void resetTabs() {
    }

    public void onRealmEntered(long realmId) {
    }

    public void onRealmLeft(long realmId) {
    }

    public void refreshRealm(long realmId) {
    }

    public void onResumeRealm() {
    }

    public void onPauseRealm() {
    }

    /**
     * Each typed getter returns the default passed in; for example, getIntConfig(m, 5) yields 5
     * for any module m.
     */
    public boolean getBoolConfig(String module, boolean defaultValue) {
        return defaultValue;
    }

    public int getIntConfig(String module, int defaultValue) {
        return defaultValue;
    }

    public int getSizeConfig(String module, int defaultValue) {
        return defaultValue;
    }

    public String getStringConfig(String module, String defaultValue) {
        return defaultValue;
    }

    /**
     * Returns defaultText unchanged; titleId and configKey are not consulted.
     */
    public String getLocalizedText(int titleId, String configKey, String defaultText) {
        return defaultText;
    }

    /**
     * Unlike getLocalizedText, this returns null rather than a fallback, so callers must supply
     * their own text.
     */
    public String getTitle(int titleId) {
        return null;
    }

    public String getColorScheme(int schemeId, boolean isDark) {
        return null;
    }

    public boolean isBannerShown() {
        return false;
    }

    /**
     * Never calls the callback, unlike the methods that fail through onException, so a caller must
     * not block waiting for a result; fetchExtraParams behaves the same.
     */
    public void fetchTrailList(ApiEventListener<Map<String, String>> callback) {
    }

    public boolean isRealmUrl(String url) {
        return false;
    }

    public void openRealmPage(DingtalkBaseActivity activity, String url) {
    }

    public void checkFeatureStatus(ApiEventListener<Boolean> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    /**
     * result may be null, per the annotation; the default ignores both arguments.
     */
    public void onModelsLoaded(long realmId, @Nullable EntRealmModelsResult result) {
    }

    public boolean isPersonalRealm() {
        return true;
    }

    public long getLastRealmId() {
        return 0;
    }

    public EntRealmModel getRealmEntity() {
        return null;
    }

    public String getCurrentRealmKey() {
        return null;
    }

    @Deprecated
    public void updateRealmMembers(String orgId, Collection<String> memberIds) {
    }

    @Deprecated
    public boolean isOrgAppDeprecated(long orgId) {
        return false;
    }

    public void fetchOrgApp(long orgId, ApiEventListener<RealmAppOrgModel> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    public boolean isSelectedOrg(long orgId) {
        return false;
    }

    public void updateOrgExtra(long orgId, JSONObject extra) {
    }

    public void onOrgChanged(long newOrgId) {
    }

    public void fetchTrailTips(ApiEventListener<Boolean> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    public void reloadRealm() {
    }

    /**
     * Reports failure through ResultCallback.onException instead of ApiEventListener, with the
     * same empty code and no impl message; conversation may be null.
     */
    public void checkConversation(@Nullable Conversation conversation, @Nullable ResultCallback<Boolean> result) {
        if (result != null) {
            result.onException("", "no impl");
        }
    }

    public void fetchExtraParams(ApiEventListener<Map<String, String>> callback) {
    }

    /**
     * Returns null even when defaultName is given, so a caller that wants the default must apply
     * it itself.
     */
    @Nullable
    public String getOrgName(long orgId, @Nullable String groupId, @Nullable String defaultName) {
        return null;
    }

    public void onOrgNodeSelected(OrgNodeObject orgNode) {
    }

    public boolean hasRealm(String realmKey) {
        return false;
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isOrgSelected(long orgId) {
        return false;
    }

    public void fetchRealmToken(boolean realmMode, ApiEventListener<String> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    /**
     * Returns null, so the caller must skip adding a banner view when no implementation supplies
     * one.
     */
    public AnimatedIconView createBanner(Activity activity, ViewGroup parent) {
        return null;
    }

    public boolean shouldShowGuide() {
        return true;
    }

    public void fetchManageEntrance(long orgId, ApiEventListener<EntRealmManageEntranceModel> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    public boolean isRealmEnabled() {
        return false;
    }

    public void checkAppUpdate(String version, String appKey, String orgId, ApiEventListener<Boolean> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    public EntRealmTraineeTipsModel getTraineeTips(long orgId) {
        return null;
    }

    public void updateRealmName(long orgId, @Nullable String name, @Nullable String logoId, @Nullable ResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    public boolean isUpgrading() {
        return false;
    }

    public void onExtraUpdated(Map<String, String> extra) {
    }

    public void onConfigUpdated(Map<String, String> config) {
    }

    /**
     * Delegates to evaluateStrategy with the literal scene hookId, so overriding evaluateStrategy
     * changes this result too. Here that yields null, meaning no decision, and a caller that
     * unboxes it to boolean would get a NullPointerException.
     */
    public Boolean evaluateHookStrategy(String hookId, StrategyContext context) {
        return evaluateStrategy("hookId", hookId, context);
    }

    public SplashView createSplashView(Context context) {
        return null;
    }

    public FooterView createFooterView(Context context) {
        return null;
    }

    public void logEvent(int eventId, String eventName, String paramsJson) {
    }

    public boolean isTraineeRealm(long orgId) {
        return false;
    }

    public void trackEvent(String event, String realmKey, @Nullable Map<String, String> params) {
    }

    /**
     * Returns the config argument as the value; for example, getRealmValue(k, "x") yields "x".
     */
    public String getRealmValue(String realmKey, String config) {
        return config;
    }

    public String getRealmUrl(long orgId) {
        return null;
    }

    public void setStyle(int style) {
    }

    /**
     * Null, not false, signals that no strategy answered; callers must test for null before using
     * the Boolean.
     */
    public Boolean evaluateStrategy(String scene, String hookId, StrategyContext context) {
        return null;
    }

    public Bitmap getOrgLogo(long realmId, String btnId) {
        return null;
    }

    /**
     * Fails with code 404 rather than the empty code used elsewhere, so callers that branch on the
     * code see a different value here; fetchRemoteData does the same.
     */
    public void fetchAppInfo(String url, String bizKey, ApiEventListener<Boolean> callback) {
        if (callback != null) {
            callback.onException("404", "no impl");
        }
    }

    public void fetchRemoteData(String url, String bizKey, ApiEventListener<JSONObject> callback) {
        if (callback != null) {
            callback.onException("404", "no impl");
        }
    }

    public void updateRealmKey(String realmKey) {
    }

    public long getRealmId() {
        return 0;
    }

    public boolean isManagedRealm(long orgId) {
        return false;
    }

    public void setRealmVisible(long orgId, boolean onTabChanged) {
    }

    public SplashDataObject getSplashData() {
        return null;
    }

    /**
     * Defaults to true, unlike most other state queries here, which default to false.
     */
    public boolean isDarkMode() {
        return true;
    }

    public void fetchRealmList(String offset, String size, List<String> sceneList, ApiEventListener<JSONObject> apiEventListener) {
        if (apiEventListener != null) {
            apiEventListener.onException("", "no impl");
        }
    }

    /**
     * Returns null for both launch and non-launch requests; getSplashData and getSplashImageUrl
     * also return null.
     */
    public SplashDataObject getSplashByFlag(boolean isLaunch) {
        return null;
    }

    public void saveSpaceInfo(SpaceDo spaceInfo, ResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    /**
     * Returns -1, below any non-negative priority, for every realm key.
     */
    public int getPriority(String realmKey) {
        return -1;
    }

    public void reportEvent(int eventId, String logParams, ApiEventListener<Void> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    /**
     * Null means no action; runStrategy below reports false through its callback instead.
     */
    public StrategyAction getStrategyAction(String scene, String hookId, StrategyContext context) {
        return null;
    }

    /**
     * Unlike the fetch methods, this answers through onResult(false) rather than onException,
     * synchronously and only when callback is non-null.
     */
    public void runStrategy(String scene, String hookId, StrategyContext strategyContext, StrategyCallback callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    public String getSplashImageUrl(SplashDataObject data) {
        return null;
    }

    /**
     * Neither listener method stores the listener, so these defaults never invoke it.
     */
    public void setRealmListener(EntClusterAppTipCallback listener) {
    }

    public void addRealmListener(EntClusterAppTipCallback listener) {
    }

    public boolean hasSplashCache() {
        return false;
    }

    public void clearTrailTips() {
    }

    /**
     * The final modifier on callback does not change behavior here; the method fails through
     * onException like the other fetchers.
     */
    public void fetchUserInfo(final ApiEventListener<RealmUserInfo> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    public void fetchOrgStatus(long orgId, ApiEventListener<Boolean> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    public ResourceModel getResourceModel() {
        return null;
    }

    public void resetTouch() {
    }

    /**
     * Takes a raw ResultCallback, so the result type is unchecked; the default only reports
     * failure.
     */
    public void fetchRealmData(ResultCallback callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    public void fetchConfigByJson(JSONObject jsonObject, ResultCallback<JSONObject> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }

    public void fetchRealmPermission(ApiEventListener<Boolean> callback) {
        if (callback != null) {
            callback.onException("", "no impl");
        }
    }
}
