/*
 * Base implementation of the light app runtime service in which almost every method does nothing
 * or returns a fixed default: false, null, -1, 0 or an empty string. Callers reach the active
 * instance through getInstance, which asks ServiceLocator for the service registered under this
 * class. Many methods that take a callback answer it at once on the calling thread, mostly through
 * onException with empty strings, while others, such as fetchFromServer, checkSecurity and
 * checkAppsInstalled, never call theirs. In debug running mode several factory methods return
 * inert anonymous stubs instead of null, and the three openApp entry points route through
 * openByUrl, which navigates to a bundle's url.
 */
package com.alibaba.dingtalk.runtimebase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.android.dingtalk.smartwork.DingAtmListener;
import com.alibaba.android.dingtalk.smartwork.idl.model.DingAtmInfoModel;
import com.alibaba.android.dingtalk.smartwork.idl.model.SecurityInfoModel;
import com.alibaba.android.dingtalk.smartwork.model.WifiSignalModel;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.flutterinterface.plugin.IFlutterHook;
import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppBadgeInfoObject;
import com.alibaba.dingtalk.runtimebase.idl.HpmPushModel;
import com.alibaba.dingtalk.runtimebase.models.BleCheckValuePageModel;
import com.alibaba.dingtalk.runtimebase.models.MiniAppActivityBizInfo;
import com.alibaba.dingtalk.runtimebase.models.PreloadModel;
import com.alibaba.dingtalk.runtimebase.models.ResModel;
import com.alibaba.dingtalk.runtimebase.models.WidgetInfo;
import com.alibaba.dingtalk.runtimebase.object.CheckInRemindCorpObject;
import com.alibaba.dingtalk.runtimebase.object.JSExecRequest;
import com.alibaba.dingtalk.runtimebase.object.LightAppNotificationObject;
import com.alibaba.dingtalk.runtimebase.web.WarmupWebBiz;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.lightapp.runtime.ddweb.DDWebSettings;
import com.alibaba.lightapp.runtime.miniapp.IMiniAppBackgroundAudioManager;
import com.alibaba.lightapp.runtime.miniapp.IMiniWidget;
import com.alibaba.lightapp.runtime.model.BleCheckFaceModel;
import com.alibaba.lightapp.runtime.pull.IMiniProgramProvider;
import com.alibaba.lightapp.runtime.tangle.ITangleCanvasView;
import com.alibaba.lightapp.runtime.tangle.TangleConstants;
import com.alibaba.wukong.im.Message;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebViewClient;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppLifecycleListener;
import unnamed.AppView;
import unnamed.DataCallback;
import unnamed.EventCallback;
import unnamed.EventChannel;
import unnamed.FlutterPlugin;
import unnamed.InfoResult;
import unnamed.JsResultCallback;
import unnamed.LightAppFlutter;
import unnamed.LoadCallback;
import android.annotation.Nullable;
import unnamed.Observable;
import unnamed.ObserverCallback;
import unnamed.ObserverPayload;
import unnamed.PageHost;
import androidx.annotation.RequiresPermission;
import unnamed.PluginDeclaration;
import unnamed.ReportCallback;
import unnamed.ResultCallback;
import unnamed.RpcRequest;
import unnamed.RuntimeListener;
import unnamed.ScheduledTask;
import unnamed.ServiceLocator;
import unnamed.StateListener;
import unnamed.TypeCallback;
import unnamed.ViewController;
import unnamed.WebExtension;

/**
 * Default (no-op) implementation of the light app runtime interface.
 * In debug mode some factory methods return stub implementations.
 */
@PluginDeclaration("module_lightapp")
public class LightAppRuntimeReverseInterface extends BaseInterface {
    /**
     * The no-argument constructor adds nothing beyond the implicit BaseInterface super call.
     */
    public LightAppRuntimeReverseInterface() {}

    /**
     * Repeats the ServiceLocator lookup on every call, since nothing is cached here, and uses this
     * exact class as the key.
     */
    public static LightAppRuntimeReverseInterface getInstance() {
        return ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class);
    }

    public boolean isSupported(String feature, Context context) {
        return false;
    }

    public void initRuntime() {}

    @Deprecated
    public void preloadApps(Context context, List<String> appIds) {}

    public void setRuntimeListener(RuntimeListener listener) {}

    public boolean checkPermission(String appName, Context context, boolean isStrict) {
        return false;
    }

    public void showSplash(Context context) {}

    public void openPage(Context context, Bundle bundle) {}

    public void setNotificationListener(LightAppNotificationListener notificationListener) {}

    /**
     * Hands the same request collection back through onSuccess, so a caller sees success although
     * no script ran. With a null callback the call does nothing.
     */
    public void executeJs(Collection<JSExecRequest> requests, ResultCallback<Collection<JSExecRequest>> callback) {
        if (callback != null) {
            callback.onSuccess(requests);
        }
    }

    public void onAppForeground() {}

    public void openDialog(Context context, Bundle bundle) {}

    public void recordTime(String key, long time) {}

    /**
     * Completes the load at once with a null result, so an onLoaded handler must accept null.
     */
    public void loadResource(String url, LoadCallback callback) {
        if (callback != null) {
            callback.onLoaded(null);
        }
    }

    @Deprecated
    public void clearCache() {}

    public void startService(Context context) {}

    public void setAppIds(List<String> appIds) {}

    /**
     * Returns null rather than an empty list, so callers must check before iterating;
     * getNearbyDevices, filterCheckInReminds and getWifiSignals do the same.
     */
    public List<DeviceModelBean> getPairedDevices() {
        return null;
    }

    @Deprecated
    public void clearSession() {}

    public void openSettings(Context context, Bundle bundle) {}

    public void startFaceCheck(BleCheckFaceModel model) {}

    public List<DeviceModelBean> getNearbyDevices() {
        return null;
    }

    /**
     * Locks on this instance although the body is empty, so it still waits for any other thread
     * inside a synchronized method of the same object.
     */
    public synchronized void ensureInitialized() {}

    public void openCheckInPage(Context context, Bundle bundle) {}

    public void nativePageReady(Activity activity) {}

    @Deprecated
    public List<DeviceModelBean> filterCheckInReminds(List<CheckInRemindCorpObject> checkInRemindCorpObjectList) {
        return null;
    }

    public void onAppBackground() {}

    /**
     * Returns -1 before any preload is attempted. startPreload, openWithCode, getErrorCode and
     * getViewTag use the same -1 default.
     */
    public int preloadApp(Context context, PreloadModel model) {
        return -1;
    }

    public boolean isAllowed(String appId) {
        return false;
    }

    public DingAtmInfoModel queryAtmInfo(DeviceModelBean device) {
        return null;
    }

    @Deprecated
    public void preloadResources() {}

    public void openUrl(Context context, String url) {}

    /**
     * In debug mode this returns an anonymous IAlarm with no members. That compiles only because
     * IAlarm leaves nothing abstract to implement. Outside debug it returns null.
     */
    public IAlarm getAlarm() {
        if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
            return new IAlarm() {};
        }
        return null;
    }

    public void onLogin() {}

    public void openAppWithParams(Context context, String url, Bundle bundle) {}

    public void reportEvent(String type, int code, Map<String, String> map, String extra, long time, ReportCallback callback) {}

    /**
     * Fails the listener at once with an empty code and message. requestApi, requestWithId and
     * fetchString answer in the same way.
     */
    public void requestAsync(String api, String params, ApiEventListener<String> listener) {
        if (listener != null) {
            listener.onException("", "");
        }
    }

    public void onLogout() {}

    public void openAppForResult(Context context, String appName, int requestCode) {}

    public void stopCheckInService() {}

    public void fetchFromServer(String url, String tag, ApiEventListener<String> listener) {}

    public void releaseResources() {}

    /**
     * The flutterHook argument is never read. In debug the returned plugin ignores every lifecycle
     * callback and the executor it is given, and outside debug this returns null.
     */
    public FlutterPlugin createFlutterPlugin(IFlutterHook flutterHook) {
        if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
            return new FlutterPlugin() {
                @Override
                public void onCreate() {}

                @Override
                public void onResume() {}

                @Override
                public void onPause() {}

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {}

                @Override
                public void onDestroy() {}

                @Override
                public void onNewIntent(Intent intent) {}

                // Returns null whatever the async flag or flags value, so a caller cannot tell a
                // sync call from an async one by the result.
                @Override
                public String invokeMethod(String appId, String pageId, String method, String params, String extra, boolean async, int flags) {
                    return null;
                }

                @Override
                public void setExecutor(Executor executor) {}
            };
        }
        return null;
    }

    public void setUserId(String userId) {}

    public BleCheckValuePageModel getBleCheckValuePage() {
        return null;
    }

    @Deprecated
    public void preloadWebCore() {}

    public void sendMessage(String sessionId, String type, JSONObject payload) {}

    public void saveData(String key, String value) {}

    public String getSessionId() {
        return null;
    }

    @Deprecated
    public void preloadMiniApp() {}

    @Deprecated
    public void setLogLevel(int level) {}

    public void warmUp(Context context) {}

    @Deprecated
    public void preloadFlutter() {}

    public void loadApp(String appName) {}

    public void setDebugMode(boolean debug) {}

    /**
     * Reports failure instead of an empty set, so a listener waiting for reminds always takes its
     * exception path.
     */
    public void fetchCheckInReminds(ApiEventListener<Set<CheckInRemindCorpObject>> listener) {
        if (listener != null) {
            listener.onException("", "");
        }
    }

    @Deprecated
    public void preloadTangle() {}

    public void stopService() {}

    public String getAppVersionDetail(String appId) {
        return null;
    }

    public void fetchString(String url, String key, ApiEventListener<String> listener) {
        if (listener != null) {
            listener.onException("", "");
        }
    }

    @Deprecated
    public void preloadCheckIn() {}

    public void registerReceivers() {}

    public void startAtmScan() {}

    /**
     * Defaults to 0, unlike getErrorCode for the same appName, which defaults to -1.
     */
    public int getStatus(String appName) {
        return 0;
    }

    public void warmupMiniApp() {}

    public void initWebView(Context context) {}

    /**
     * Stays false even after registerClass, because registerClass stores nothing.
     */
    public <T> boolean isRegistered(Class<T> cls) {
        return false;
    }

    public List<String> getSupportedApis() {
        return null;
    }

    public void preloadWebView(Context context) {}

    public void openSchema(Context context, String schema) {}

    /**
     * No listener is kept, so calling unregisterListener without a matching register is harmless
     * and no state callbacks ever arrive.
     */
    public void registerListener(StateListener stateListener) {}

    @Nullable
    public String getCurrentUrl() {
        return null;
    }

    public void warmupWebView() {}

    public void openPageWithTitle(Context context, String appIdOrUrl, String baseUrl, String options) {}

    public void setAtmListener(DingAtmListener listener) {}

    /**
     * Fails through onException with empty strings instead of returning an empty result.
     */
    public void queryData(String key, String params, ResultCallback<String> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void warmupFlutter() {}

    public void openInWebView(Context context, String url, String title, String paramsStr, String metaInfo) {}

    public void stopAtmScan() {}

    @Nullable
    public LightAppFlutter getLightAppFlutter() {
        return null;
    }

    @Deprecated
    public void refreshConfig() {}

    public void openMiniApp(Context context, String appId, String page, String query) {}

    public void resetAtm() {}

    /**
     * The bundle and context are never read, and the callback gets an exception, never an
     * InfoResult.
     */
    public void queryAppInfo(Context context, Bundle bundle, ResultCallback<InfoResult> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public boolean isStarted() {
        return false;
    }

    public void unregisterReceivers() {}

    public void setTheme(String theme) {}

    public boolean isDebugging() {
        return false;
    }

    public void clearAll() {}

    public void cacheResourceData(String resourceId, String json) {}

    public void observe(Observable<ObserverPayload> observable, ObserverCallback callback) {}

    public boolean checkVersion(String appName, String extData, String startupArgs, String version) {
        return false;
    }

    public void sendBundle(String key, Bundle value) {}

    public void onEvent(String event) {}

    public MiniAppActivityBizInfo getActivityBizInfo(Activity activity) {
        return null;
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * The callback is never invoked, so a caller waiting for the installed map gets no answer from
     * this class.
     */
    public void checkAppsInstalled(List<String> appIds, ResultCallback<Map<String, Boolean>> callback) {}

    public void setBaseUrl(String baseUrl) {}

    public IMiniAppBackgroundAudioManager getAudioManager() {
        return null;
    }

    /**
     * Returns false even for a live activity, so callers that gate work on this skip it under the
     * base class.
     */
    public boolean isActivityAlive(Activity activity) {
        return false;
    }

    public void sendEvent(String appName, Bundle options) {}

    public void bindDevice(DeviceModelBean deviceModelBean, String type) {}

    public void saveImage(String url, Bitmap image) {}

    public AppView createLoadView(Context context, Bundle bundle) {
        return null;
    }

    public boolean isInstalled(String app) {
        return false;
    }

    public void preloadResource(String resource) {}

    public void checkDeviceState(DeviceModelBean device, Map<String, String> params, ApiEventListener<Boolean> listener) {}

    public void addAppLifecycleListener(AppLifecycleListener listener) {}

    public IMiniProgramProvider getMiniProgramProvider() {
        return null;
    }

    public boolean isPaused() {
        return false;
    }

    public int startPreload(PreloadModel model) {
        return -1;
    }

    public void prewarmWeb(WarmupWebBiz biz) {}

    /**
     * Returns false without reading any argument; no image is shared.
     */
    public boolean shareImage(Context context, String imageData, long width, String height, Bitmap thumb) {
        return false;
    }

    /**
     * In debug this delegates to createMiniWidgetWithBundle with a null bundle, so a subclass
     * override of that method also changes what this returns in debug.
     */
    public IMiniWidget createMiniWidget(Context context) {
        if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
            return createMiniWidgetWithBundle(context, null);
        }
        return null;
    }

    public boolean handleIntent(Intent intent) {
        return false;
    }

    public void removeApp(String appId) {}

    public String buildUrl(String appId, String page, String query, String extra) {
        return null;
    }

    public void openNativeApp(Context context, String bundleId, String data, String options, String tid, String callback, String extra) {}

    /**
     * The bundle is never read. The stub captures context only so that getView can build a layout.
     */
    public IMiniWidget createMiniWidgetWithBundle(Context context, Bundle bundle) {
        if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
            return new IMiniWidget() {
                @Override
                public void setListener(IMiniWidget.WidgetListener listener) {}

                @Override
                public void render() {}

                @Override
                public void addButton(String text, boolean left, View.OnClickListener listener) {}

                @Override
                public void bind(WidgetInfo info, com.alibaba.fastjson.JSONObject data) {}

                @Override
                public void destroy() {}

                @Override
                public void update(WidgetInfo info, com.alibaba.fastjson.JSONObject data) {}

                // Returns null, so code that switches on the widget state must handle null first.
                @Override
                public IMiniWidget.STATE getState() {
                    return null;
                }

                // Builds a new empty LinearLayout on each call, so two calls never return the same
                // view.
                @Override
                public View getView() {
                    return new LinearLayout(context);
                }

                @Override
                public void pause() {}

                @Override
                public void resume() {}
            };
        }
        return null;
    }

    public boolean isNetworkAvailable() {
        return false;
    }

    public void addReqId(long reqId) {}

    public void reportError(int type, int code, Map<String, String> params) {}

    /**
     * Returns an empty string, while getAppVersionDetail returns null for the same appId. Callers
     * need to handle both forms of no value.
     */
    public String getAppVersion(String appId) {
        return "";
    }

    public boolean isUIView() {
        return false;
    }

    /**
     * Answers at once with two empty strings; the bundle is never read.
     */
    public void getJsResultWithId(Bundle data, JsResultCallback callback) {
        if (callback != null) {
            callback.onResult("", "");
        }
    }

    public byte[] readFile(String filePath) {
        return null;
    }

    public String getAppIcon(String appId) {
        return "";
    }

    public boolean isSupportedFeature(String feature) {
        return false;
    }

    public void loadLocalResource(Bundle parameters, JsResultCallback callback) {
        if (callback != null) {
            callback.onResult("", "");
        }
    }

    public void clearCookies() {}

    public String getAppTitle(String appId) {
        return "";
    }

    public void fetchAPIData(String apiName, String params, DataCallback callback) {}

    /**
     * The corpId and appIds are never read, and every call ends in onException.
     */
    public void fetchAppBadges(long corpId, List<String> appIds, ResultCallback<List<AppBadgeInfoObject>> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public boolean isRawView() {
        return false;
    }

    public LightAppNotificationListener getNotificationListener() {
        return null;
    }

    public boolean isFullPage() {
        return false;
    }

    public void onPush(HpmPushModel model) {}

    public void refreshLaunch() {}

    /**
     * Fails the callback with empty strings and a null third argument, so handlers must not assume
     * that argument is non-null.
     */
    public void loadView(Context context, String appId, RequestCallback<View> callback) {
        if (callback != null) {
            callback.onException("", "", null);
        }
    }

    public boolean isCorpSupported(long corpId) {
        return false;
    }

    public boolean isPreloaded(PreloadModel model) {
        return false;
    }

    /**
     * Overrides the BaseInterface init hook with an empty body, so the application passed in is
     * never stored.
     */
    @Override
    public void init(Application application) {}

    public int openWithCode(String url, Bundle parameters) {
        return -1;
    }

    public boolean isStopped() {
        return false;
    }

    /**
     * Nothing is stored and typeCallback is never invoked.
     */
    public <T> void registerClass(Class<T> cls, TypeCallback<? super T> typeCallback) {}

    public int getErrorCode(String appName) {
        return -1;
    }

    public int getViewTag(Object view) {
        return -1;
    }

    public boolean isControllerActive(ViewController controller) {
        return false;
    }

    /**
     * Pairs with registerListener; both keep no state.
     */
    public void unregisterListener(StateListener listener) {}

    public void setProperty(String name, String value, boolean enabled, String type) {}

    public void requestApi(String api, String params, ApiEventListener<String> listener) {
        if (listener != null) {
            listener.onException("", "");
        }
    }

    public boolean isImmersive() {
        return false;
    }

    public void removeAtmListener(DingAtmListener listener) {}

    public void stopAllThreads() {}

    /**
     * Every request fails through onException before it is read.
     */
    public void sendRequest(RpcRequest request, ResultCallback<Object> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    /**
     * Among the boolean methods declared on this class, only this one defaults to true.
     */
    public boolean isAvailable() {
        return true;
    }

    public void scheduleTask(long delay, ScheduledTask task) {}

    public void onPause() {}

    public String getVersion() {
        return "";
    }

    public void clearHistory() {}

    /**
     * The key and value are never stored; the callback always receives an exception.
     */
    public void updateSetting(String key, String value, ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public void onResume() {}

    public ResModel getResource(String url) {
        return null;
    }

    public void requestWithId(long id, String params, ApiEventListener<String> listener) {
        if (listener != null) {
            listener.onException("", "");
        }
    }

    public void removeAppLifecycleListener(AppLifecycleListener listener) {}

    /**
     * Returns null, as createPageFragment does, so hosts must not add the result to a fragment
     * transaction unchecked.
     */
    public Fragment createFragment(String url, Object extra) {
        return null;
    }

    public void checkSecurity(String area, ResultCallback<SecurityInfoModel> callback) {}

    public void setTimeout(long timeout) {}

    public void setTitle(String title) {}

    public Fragment createPageFragment(String url, Object extra) {
        return null;
    }

    public void checkLocationSecurity(String area, Location location, ResultCallback<SecurityInfoModel> callback) {}

    public void setOption(String type, String key, boolean value) {}

    public void logEvent(String appId, String page, String event, boolean success, String extra) {}

    public PageHost getPageHost(Activity activity) {
        return null;
    }

    /**
     * In debug this returns a canvas built from context whose editing calls do nothing. Its
     * invokeBridge never calls back, and the extra map is never read.
     */
    public ITangleCanvasView createTangleView(Context context, Map<String, String> extra) {
        if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
            return new ITangleCanvasView(context) {
                @Override
                public void release() {}

                @Override
                public void stopEditing() {}

                @Override
                public void reset() {}

                @Override
                public void startEditing() {}

                @Override
                public void invokeBridge(String name, Map<String, String> params, ResultCallback<Boolean> callback) {}
            };
        }
        return null;
    }

    /**
     * Being final, this always routes to openByUrl with -1, which openByUrl treats as no flags;
     * subclasses cannot change that.
     */
    public final void openAppDefault(Context context, Bundle bundle) {
        openByUrl(context, bundle, -1);
    }

    /**
     * Unlike most failing callbacks here, the message is "no impl" rather than empty.
     */
    public void invokeApi(String api, String params, ApiEventListener<String> listener) {
        if (listener != null) {
            listener.onException("", "no impl");
        }
    }

    /**
     * In debug the stub controller ignores lifecycle calls and reports not visible, and canHandle
     * refuses every message. Outside debug this returns null.
     */
    public ViewController createFloatingView(Context context) {
        if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
            return new ViewController() {
                @Override
                public void onCreate() {}

                @Override
                public void onStart() {}

                @Override
                public void loadUrl(String url) {}

                @Override
                public void onResume() {}

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {}

                @Override
                public void onPause() {}

                @Override
                public void setParams(ViewController.ViewParams params) {}

                @Override
                public View getView() {
                    // A new empty layout is built on each call, as in the mini widget stub.
                    return new LinearLayout(context);
                }

                @Override
                public void setEventListener(ViewController.ViewCallback callback) {}

                @Override
                public void notifyChange(String type, int width, int height) {}

                @Override
                public void onStop() {}

                @Override
                public boolean canHandle(String jsMsg) {
                    return false;
                }

                @Override
                public WebViewWrapper getWebView() {
                    // Calls createWebViewWrapper on the outer instance at call time, so a subclass
                    // override of that method is picked up. In release mode it would return null.
                    return LightAppRuntimeReverseInterface.this.createWebViewWrapper(context);
                }

                @Override
                public void onDestroy() {}

                @Override
                public boolean isVisible() {
                    return false;
                }

                @Override
                public void release() {}

                @Override
                public void setListener(ViewController.ViewListener listener) {}
            };
        }
        return null;
    }

    public String getBuildInfo() {
        return null;
    }

    /**
     * Debug only: opens the "url" from the bundle through the navigator, skipping mini/micro app links.
     */
    public final void openByUrl(Context context, Bundle bundle, int flags) {
        // Both checks must pass: outside debug, or with a null bundle, nothing happens.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG && bundle != null) {
            String url = bundle.getString("url");
            // A missing or empty "url" entry ends the call without navigating.
            if (!TextUtils.isEmpty(url)) {
                // getPath can return null, for example for an opaque URI such as "tel:123", which
                // the next check lets through.
                String path = Uri.parse(url).getPath();
                if (path == null || !path.contains("open_mini_app") && !path.contains("open_micro_app")) {
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(url, new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            // Copies every bundle entry into the intent, including the "url" key
                            // itself.
                            intent.putExtras(bundle);
                            // Only positive flags are applied, so -1 and 0 leave the intent's
                            // flags untouched. setFlags replaces any existing flags rather than
                            // adding to them.
                            if (flags > 0) {
                                intent.setFlags(flags);
                            }
                            return intent;
                        }
                    });
                }
            }
        }
    }

    /**
     * Fails with "no impl" like invokeApi, without reading method or params.
     */
    public void invokeApiWithParams(String api, String method, String params, ApiEventListener<String> listener) {
        if (listener != null) {
            listener.onException("", "no impl");
        }
    }

    public WebView createWebView(Context context) {
        return null;
    }

    /**
     * The name is never read. In debug the stub channel drops sent data and never calls any
     * EventCallback, and outside debug this returns null.
     */
    public EventChannel getEventChannel(String name) {
        if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
            return new EventChannel() {
                @Override
                public void send(String event, boolean sticky, com.alibaba.fastjson.JSONObject data) {}

                @Override
                public void sendForResult(String event, boolean sticky, EventCallback callback) {}

                @Override
                public void request(String event, EventCallback callback) {}
            };
        }
        return null;
    }

    public void showWebDialog(Activity host, CustomWebViewDialogLogic logic, Bundle data) {}

    public void loadLightApp(String appIdOrUrl) {}

    /**
     * In debug the returned wrapper ignores loads and navigation. It reports not ready, returns an
     * empty string from callJsSync and has a null extension.
     */
    public WebViewWrapper createWebViewWrapper(Context context) {
        if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
            return new WebViewWrapper(context) {
                @Override
                public void registerJsHandler(WebViewWrapper.JsMessageHandler handler, String method) {}

                @Override
                public String callJsSync(String method, String params, String callback) {
                    return "";
                }

                @Override
                public boolean isReady() {
                    return false;
                }

                @Override
                public void setScrollEnabled(boolean webViewScrollEnable) {}

                @Override
                public void reload() {}

                @Override
                public WebExtension getExtension() {
                    return null;
                }

                @Override
                public DDWebSettings getSetting() {
                    // Each call wraps a newly built WebSettings, so two calls never share a
                    // settings object.
                    return new DDWebSettings(getSettings());
                }

                @Override
                public WebSettings getSettings() {
                    // The empty body compiles only because WebSettings leaves nothing abstract to
                    // implement.
                    return new WebSettings() {
                    };
                }

                @Override
                public void clearCache() {}

                @Override
                public void stopLoading() {}

                @Override
                public void goBack() {}

                @Override
                public void clearHistory() {}

                @Override
                public void pauseTimers() {}

                @Override
                public void resumeTimers() {}

                @Override
                public void loadUrl(String url) {}

                @Override
                public void destroyView() {}

                @Override
                public void setDownloadListener(DownloadListener downloadListener) {}

                @Override
                public void setWebViewClient(WebViewClient webViewClient) {}
            };
        }
        return null;
    }

    public String toJson(Object obj) {
        return null;
    }

    public void openWithBundle(Context context, Bundle bundle) {}

    public void updatePermissions(String appId, boolean granted, List<String> permissions) {}

    public void warmupWeb(WarmupWebBiz biz) {}

    /**
     * In debug this returns a bare Intent with no action, component or extras; outside debug it
     * returns null.
     */
    public Intent getLaunchIntent() {
        if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
            return new Intent();
        }
        return null;
    }

    public void sendMessages(Context context, long conversationId, String appId, List<Message> messages, String options, String callback) {}

    public void pushCallback(String extra) {}

    public void setTangleScene(TangleConstants.TangleScene scene) {}

    /**
     * Callers must hold fine or coarse location permission to satisfy this annotation, even though
     * the base body returns null without reading anything.
     */
    @RequiresPermission(anyOf = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public List<WifiSignalModel> getWifiSignals(Context context) {
        return null;
    }

    /**
     * Behaves like openAppDefault but is not final, so subclasses may override it.
     */
    public void openAppWithDefaults(Context context, Bundle bundle) {
        openByUrl(context, bundle, -1);
    }

    public void clearSavedPages(String appId) {}

    /**
     * Runs the runnable at once on the calling thread and never reads the activity, so it may be
     * null; a null runnable is skipped.
     */
    public void runOnActivity(Activity activity, Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    public boolean handleJson(JSONObject json) {
        return false;
    }

    /**
     * The flag is applied only when positive: 0x10000000 is set on the intent, while 0 or -1 leave
     * its flags as built.
     */
    public void openAppWithFlag(Context context, Bundle bundle, int flag) {
        openByUrl(context, bundle, flag);
    }

    public void setCheckInListener(BaseCheckInListener baseCheckInListener) {}

    public void updateProgress(String taskId, int progress) {}

    public boolean handleJsonArray(JSONArray array) {
        return false;
    }

    public void openMiniAppPage(Context context, String appId, String miniAppType, String url, String properties, String extDataStr) {}

    /**
     * The sync flag and all values are never read, and the callback always fails.
     */
    public void saveSetting(String key, String subKey, String value, boolean sync, ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    public boolean applyDarkMode(boolean darkMode) {
        return false;
    }

    public void startRuntime() {}

    public void openWithJsApis(Context context, String appId, String url, List<String> jsApiList) {}

    public void setDarkMode(boolean darkMode) {}

    /**
     * Passes the flag straight to the BaseInterface constructor; this class does nothing further
     * with it.
     */
    public LightAppRuntimeReverseInterface(boolean flag) {
        super(flag);
    }

    /**
     * This is a single-method interface, so a lambda can implement it. The base
     * setNotificationListener discards it, so getNotificationListener still returns null
     * afterwards.
     */
    public interface LightAppNotificationListener {
        void onNotification(LightAppNotificationObject lightAppNotificationObject);
    }
}
