/*
 * Coordinates on-demand fetching of native libraries through a process-wide singleton.
 * downloadSoList expands each requested name with the dependencies declared by registerSoConfig
 * and checks each against the types added by registerSoType. It then asks DynamicDsoService which
 * names still need downloading. Only that remainder goes on, to DynamicBundleSoService when
 * shouldUseDynamicBundle is true and otherwise to DynamicDsoService. The constructor passes this
 * manager's soTypes map to both services and makes the DSO service the bundle service's parent;
 * readiness queries ask the DSO service first and the bundle service second.
 */
package com.alibaba.android.dingtalkbase.dso;

import static com.alibaba.android.dingtalkbase.dso.DynamicSoUtils.traceLog;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.dso.DynamicSoUtils.DynamicSoErrorCode;
import com.alibaba.android.dingtalkbase.dynamicbundle.DynamicBundleUtils;
import com.alibaba.android.dingtalkbase.utils.AbiUtils;
import com.alibaba.android.dingtalkbase.utils.ChannelTypeUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.usability.ZeroUsability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ExceptionHelper3;
import unnamed.NativeLibEntry;
import unnamed.ResultCallback15;
import unnamed.StatisticsReporter;

public class DynamicSoManager {

    public DynamicDsoService dynamicDsoService;
    public DynamicBundleSoService dynamicBundleSoService;
    /**
     * Keyed by SoConfig.soName, so a later registration for the same name replaces the earlier
     * one. It is read only by getDependentSoNames, so a config registered after a download call
     * has built its list does not affect that call.
     */
    public Map<String, SoConfig> soConfigs = new HashMap<>();
    /**
     * Filled by registerSoType and read in step 2 of downloadSoList; the constructor also passes
     * this map to both services.
     */
    public Map<String, DynamicSoType> soTypes = new HashMap<>();
    public static DynamicSoManager instance = null;
    /**
     * When true, shouldUseDynamicBundle returns false whatever the channel, so downloads go to
     * DynamicDsoService.
     */
    public boolean forceClose = false;

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls receive the same
     * object.
     */
    public static DynamicSoManager getInstance() {
        synchronized (DynamicSoManager.class) {
            if (instance == null) {
                instance = new DynamicSoManager();
            }
            return instance;
        }
    }

    /**
     * Delegates straight to the DSO service; no dependency expansion or type check is applied on
     * this path.
     */
    public void installSo(Context context, NativeLibEntry nativeLibEntry) {
        dynamicDsoService.addDynamicSo(context, nativeLibEntry);
    }

    public DynamicSoManager() {
        dynamicDsoService = new DynamicDsoService();
        dynamicBundleSoService = new DynamicBundleSoService();
        dynamicDsoService.setSoTypes(soTypes);
        dynamicBundleSoService.setSoTypes(soTypes);
        dynamicBundleSoService.setParentService(dynamicDsoService);
    }

    /**
     * Null configs and configs with an empty soName are ignored without any report.
     */
    public void registerSoConfig(SoConfig config) {
        if (config != null && !TextUtils.isEmpty(config.soName)) {
            soConfigs.put(config.soName, config);
        }
    }

    /**
     * An empty or null name reaches downloadSoList as a null list, which reports PARAM_INVALID to
     * the callback; any other name is wrapped in a one-element list.
     */
    public void downloadSo(String soName, final DynamicSoCallback callback) {
        if (TextUtils.isEmpty(soName)) {
            downloadSoList(null, callback);
        } else {
            // 单个下载
            List<String> soNameList = new ArrayList<>();
            soNameList.add(soName);
            downloadSoList(soNameList, callback);
        }
    }

    public void downloadSoList(final List<String> soNameList, final DynamicSoCallback callback) {
        // Only a null or empty list is rejected here; a list holding only empty names passes and
        // produces an empty dependency list below.
        if (soNameList == null || soNameList.size() <= 0) {
            if (callback != null) {
                callback.onException(DynamicSoErrorCode.PARAM_INVALID, "param invalid");
            }
            return;
        }
        // step 1: 检查是否有依赖 So
        List<String> needDownLoadDsoList = new ArrayList<>();
        // Builds an order-preserving list without duplicates: each name, then its directly
        // declared dependencies, one level deep only. Example: requests [a, b], where a and b both
        // depend on c, give [a, c, b].
        for (String soName : soNameList) {
            if (TextUtils.isEmpty(soName)) {
                continue;
            }
            List<String> dependentSoNames = getDependentSoNames(soName);
            if (dependentSoNames == null || dependentSoNames.size() <= 0) {
                continue;
            }

            for (String dependentSoName : dependentSoNames) {
                if (TextUtils.isEmpty(dependentSoName)) {
                    continue;
                }
                if (!needDownLoadDsoList.contains(dependentSoName)) {
                    needDownLoadDsoList.add(dependentSoName);
                }
            }
        }

        // step 2: 检查 So 是否已注册 SoType
        for (String soName : needDownLoadDsoList) {
            if (TextUtils.isEmpty(soName)) {
                continue;
            }
            // A missing or null type only logs, unless Doraemon.getRunningMode() is 1 and the gray
            // switch does not skip the check. In that case ExceptionHelper3.fail is called and the
            // method returns before any download starts.
            if (soTypes.get(soName) == null) {
                String errMsg = StringUtils.concat2(soName, ": Dynamic so not register");
                traceLog(errMsg);
                if (Doraemon.getRunningMode() == 1 && !DynamicSoGrayUtils.isRegisterCheckSkipped()) {
                    ExceptionHelper3.fail(errMsg);
                    return;
                }
            }

        }

        // step 3: 检查 So 是否已经下载, 已经下载的则不再下载
        final DynamicSoCallback wrapped = wrapCallback(callback, soNameList);

        // The task id comes from the identity of the list object, so two calls with equal contents
        // still get distinct ids.
        final String hash = DynamicSoUtils.hashOfList(needDownLoadDsoList);
        StatisticsReporter.getInstance().startTask("DynamicUnifySo", hash);
        final String listStr = DynamicBundleUtils.listToString(needDownLoadDsoList);
        dynamicDsoService.checkDsoIsDownloaded(needDownLoadDsoList, new ResultCallback15<List<String>>() {
            @Override
            public void onSuccess(List<String> needDownloadSoNameList) {
                // Having nothing left to download counts as success: the statistics task ends with
                // result "3" and the callback gets onSuccess(null).
                if (needDownloadSoNameList == null || needDownloadSoNameList.size() <= 0) {
                    StatisticsReporter.getInstance().endTask("DynamicUnifySo", hash, "3");
                    traceLog(listStr, ", checkDsoIsDownloaded success, no needDownloadSoNameList");
                    if (wrapped != null) {
                        wrapped.onSuccess(null);
                    }
                } else {
                    // 根据需要安装的 So 列表生成对应的别名
                    String needDownloadSoNameListHash =
                        DynamicSoUtils.hashOfList(needDownloadSoNameList);
                    // Binds the id of the remaining, smaller list as an alias of the task id
                    // started above.
                    StatisticsReporter.getInstance().bindAlias2("DynamicUnifySo", hash,
                        needDownloadSoNameListHash);

                    // The route is chosen at this point, after the downloaded check has returned,
                    // and only one service receives the remaining list.
                    if (shouldUseDynamicBundle()) {
                        StatisticsReporter.getInstance().markDimenRes1("DynamicUnifySo",
                            needDownloadSoNameListHash);

                        dynamicBundleSoService.checkAndDownloadSoList(needDownloadSoNameList, wrapped);
                    } else {
                        dynamicDsoService.checkAndDownloadSoList(needDownloadSoNameList, wrapped);
                    }
                }
            }

            @Override
            public void onProgress(List<String> key, int progress) {}

            @Override
            public void onException(String errorCode, String errorMsg) {
                // Reports with code "90100", the value of DynamicSoErrorCode.CHECK_ERROR_3, then
                // forwards the service's own code and message to the caller.
                StatisticsReporter.getInstance().reportError("DynamicUnifySo", hash,
                    "90100", errorCode);
                traceLog(listStr, ", checkDsoIsDownloaded failed, errorCode=", errorCode,
                    ",errorMsg=", errorMsg);
                if (wrapped != null) {
                    wrapped.onException(errorCode, errorMsg);
                }
            }
        });
    }

    public void release() {
        dynamicDsoService.cleanUpDso();
    }

    /**
     * Asks only the DSO service; isSoInstalled also falls back to the bundle service.
     */
    public boolean isSoReady(final String soName) {
        return dynamicDsoService.isSoReady(soName);
    }

    @Deprecated
    public String getCurrentDsoName() {
        return dynamicDsoService.getDsoDirectory();
    }

    @Deprecated
    public NativeLibEntry getDsoInfo(String soName) {
        return dynamicDsoService.findDynamicSo(soName);
    }

    /**
     * Returns null only for an empty name. Otherwise the list starts with soName itself, so it is
     * never empty, followed by the non-empty names from its SoConfig if one is registered.
     */
    public final List<String> getDependentSoNames(String soName) {
        if (TextUtils.isEmpty(soName)) {
            return null;
        }
        List<String> dependentSoNameList = new ArrayList<>();
        dependentSoNameList.add(soName);

        SoConfig soConfig = soConfigs.get(soName);
        if (soConfig != null) {
            String[] dependentSoNames = soConfig.dependentSoNames;
            if (dependentSoNames != null && dependentSoNames.length > 0) {
                for (String dependentSoName : dependentSoNames) {
                    if (!TextUtils.isEmpty(dependentSoName)) {
                        dependentSoNameList.add(dependentSoName);
                    }
                }
            }
        }

        return dependentSoNameList;
    }

    public void initialize(final Context context) {
        dynamicDsoService.initDsoDir(context);
    }

    /**
     * @param soName 是否已经安装了
     * @return true:已经完全安装了, 可以直接使用了; else:没有安装或没有安装完
     */
    public boolean isSoInstalled(final String soName) {
        // A library counts as installed if either service reports it ready; the DSO service is
        // asked first.
        if (dynamicDsoService.isSoReady(soName)) {
            return true;
        } else {
            return dynamicBundleSoService.isSoReady(soName);
        }
    }

    /**
     * forceClose takes precedence over the channel check; otherwise only the Google Play channel
     * uses the bundle service. Every call writes a trace line.
     */
    public final boolean shouldUseDynamicBundle() {
        if (forceClose) {
            traceLog("not use dynamic bundle so, force close");
            return false;
        }

        if (ChannelTypeUtils.isGooglePlayChannel()) {
            traceLog("use dynamic bundle so");
            return true;
        } else {
            traceLog("not use dynamic bundle so, not gp");
            return false;
        }
    }

    /**
     * Records in the bundle service which bundle holds soName; no download is started here.
     */
    public void installDynamicBundleSo(String soName, String bundleName) {
        dynamicBundleSoService.putSoName(soName, bundleName);
    }

    /**
     * Empty names are ignored. A null type is stored as given, and step 2 of downloadSoList treats
     * it the same as an unregistered name.
     */
    public void registerSoType(String name, DynamicSoType so) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        soTypes.put(name, so);
    }

    public void setForceClose(boolean force) {
        forceClose = force;
    }

    public final DynamicSoCallback wrapCallback(final DynamicSoCallback callback,
                                                final List<String> soNames) {
        // When the gray switch is off, the caller's callback is returned unchanged and may be
        // null, which is why downloadSoList null-checks the result.
        if (DynamicSoGrayUtils.shouldReportInstallSuccessRate()) {
            final Map<String, String> params = new HashMap<>(2);
            // The abi and appBundle values are computed once, when the wrapper is built, and every
            // report from this wrapper shares them.
            params.put("abi", AbiUtils.detect64Bit() ? "64" : "32");
            params.put("appBundle", shouldUseDynamicBundle() ? "1" : "0");
            return new DynamicSoCallback() {
                @Override
                public void onProgress(Void key, int progress) {
                    if (callback != null) {
                        callback.onProgress(key, progress);
                    }
                }

                @Override
                public void onSuccess(Void response) {
                    // The caller is notified first, then one reportSuccess is sent per name in
                    // soNames.
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                    for (String soName : soNames) {
                        Map<String, String> args = new HashMap<>(1);
                        args.put("soName", soName);
                        ZeroUsability.reportSuccess("general", "dso_install_ratio", args, params);
                    }
                }

                @Override
                public void onException(String errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onException(errorCode, errorMsg);
                    }
                    for (String soName : soNames) {
                        Map<String, String> args = new HashMap<>(1);
                        args.put("soName", soName);
                        ZeroUsability.reportFail("general", "dso_install_ratio", errorCode, errorMsg,
                            args, params);
                    }
                }

                @Override
                public void onStart() {
                    if (callback != null) {
                        callback.onStart();
                    }
                }
            };
        } else {
            return callback;
        }
    }

    /**
     * Plain holder read by getDependentSoNames; a null or empty dependentSoNames means the library
     * declares no dependencies.
     */
    public static class SoConfig {

        public String soName;
        public String[] dependentSoNames;

        public SoConfig(String soName, String[] dependentSoNames) {
            this.soName = soName;
            this.dependentSoNames = dependentSoNames;
        }
    }

    /**
     * Adds onStart to the Void-typed result callback; the wrapper built by wrapCallback forwards
     * each method to the wrapped callback when that callback is not null.
     */
    public interface DynamicSoCallback extends ResultCallback15<Void> {

        void onStart();
    }

}
