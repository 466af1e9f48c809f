/*
 * Resolves native library names to dynamic bundle names, installs those bundles, and reports
 * progress to StatisticsReporter under a key hashed from the requested list. soNames holds the
 * library-to-bundle mapping filled by putSoName. The inherited soTypes map marks libraries as
 * unavailable or ignored and must be set before either check runs. In checkAndDownloadSoList, each
 * path ends either in one callback call or in a hand-off of the same list and callback to
 * parentService. isSoReady applies the same type and mapping rules without installing anything.
 */
package com.alibaba.android.dingtalkbase.dso;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.dynamicbundle.DynamicBundleUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DynamicBundleInstallListener;
import unnamed.DynamicBundleManager;
import unnamed.StatisticsReporter;
import android.annotation.NonNull;
import unnamed.ServiceLocator;

public class DynamicBundleSoService extends BaseDynamicSoService {
    /**
     * Maps each library name to its bundle name. The list parameter of checkAndDownloadSoList has
     * the same name, which is why that method reads this map as this.soNames.
     */
    public Map<String, String> soNames;

    public DynamicBundleSoService() {
        soNames = new HashMap<>();
    }

    @Override
    public void checkAndDownloadSoList(@NonNull final List<String> soNames, final DynamicSoManager.DynamicSoCallback callback) {
        // soStr is used only for trace logs, while hash keys every StatisticsReporter task for
        // this request.
        final String soStr = DynamicBundleUtils.listToString(soNames);

        DynamicSoUtils.traceLog(soStr, ", DynamicBundleSoService#checkAndDownloadSoList");

        final String hash = DynamicSoUtils.hashOfList(soNames);

        // parse so name to uniq dynamic bundle name
        List<String> bundleNames = new ArrayList<>();
        for (String soName : soNames) {
            if (TextUtils.isEmpty(soName)) {
                continue;
            }

            // A name missing from soTypes yields null, so it is neither rejected nor skipped and
            // goes on to the bundle lookup.
            DynamicSoType soType = soTypes.get(soName);
            // One unavailable library aborts the whole request with 90301 before any install
            // starts, even when earlier names were already mapped.
            if (soType == DynamicSoType.UNAVAILABLE) {
                StatisticsReporter.getInstance().reportError("DynamicUnifySo", hash, "90301", null);
                DynamicSoUtils.traceLog(soName, ", module unavailable");
                if (callback != null) {
                    callback.onException("90301", ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_cpu_no_support));
                }
                return;
            }

            // 如果是 ignore 类型, 则跳过
            if (soType == DynamicSoType.IGNORE) {
                DynamicSoUtils.traceLog(soName, ", ignore so");
                continue;
            }

            // Bundle names are deduplicated; for example, libraries a and b both mapped to bundle
            // X give a single entry X.
            String bundleName = this.soNames.get(soName);
            if (!TextUtils.isEmpty(bundleName)) {
                if (!bundleNames.contains(bundleName)) {
                    bundleNames.add(bundleName);
                }
            } else {
                // An unmapped library resets the task instead of reporting an error, then fails
                // the request with the same 90301 code and message used for an unavailable
                // library.
                StatisticsReporter.getInstance().resetTask("DynamicUnifySo", hash);
                DynamicSoUtils.traceLog(soName, ", this dynamic bundle needn't check");
                if (callback != null) {
                    callback.onException("90301", ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_cpu_no_support));
                }
                return;
            }
        }

        // 安装动态bundle
        if (!bundleNames.isEmpty()) {
            StatisticsReporter.getInstance().startTask("DynamicBundleSo", hash);
            DynamicBundleManager.getInstance().installBundles(bundleNames, new DynamicBundleInstallListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailed(String code, String msg) {
                    // Every failure is first recorded on the DynamicBundleSo task. The checks
                    // below then choose what the caller receives, in this order: no network, then
                    // code "-90000", then fallback or plain failure.
                    StatisticsReporter.getInstance().reportError("DynamicBundleSo", hash, "90300", code);

                    // Lost network takes priority and always maps to 90002, whatever code the
                    // bundle manager gave.
                    if (!AndTools.isNetworkAvailable(null, true)) {
                        StatisticsReporter.getInstance().reportError("DynamicUnifySo", hash, "90002", code);
                        DynamicSoUtils.traceLog(soStr, ", installDynamicBundleSoList failed (network error), errorCode=", code, ",errorMsg=", msg);
                        if (callback != null) {
                            callback.onException("90002", ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_load_error));
                        }
                    } else if ("-90000".equals(code)) {
                        StatisticsReporter.getInstance().reportError("DynamicUnifySo", hash, "90300", code);
                        DynamicSoUtils.traceLog(soStr, ", installDynamicBundleSoList failed (deferred install), errorCode=", code, ",errorMsg=", msg);
                        if (callback != null) {
                            callback.onException("-90000", ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_load_error));
                        }
                    } else {
                        // 如果降级开关开启, 则降级到 parentService
                        if (DynamicSoUtils.enabled && parentService != null) {
                            StatisticsReporter.getInstance().setResultCodes("DynamicUnifySo", hash, "90300", code);
                            DynamicSoUtils.traceLog(soStr, ", installDynamicBundleSoList failed (degrade). errorCode=", code, ",errorMsg=", msg);
                            parentService.checkAndDownloadSoList(soNames, callback);
                        } else {
                            StatisticsReporter.getInstance().reportError("DynamicUnifySo", hash, "90300", code);
                            DynamicSoUtils.traceLog(soStr, ", installDynamicBundleSoList failed (no degrade service), errorCode=", code, ",errorMsg=", msg);
                            if (callback != null) {
                                // Without a fallback, the bundle manager's own code is passed
                                // through to the caller.
                                callback.onException(code, ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_load_error));
                            }
                        }
                    }
                }

                @Override
                public void onAlreadyInstalled() {
                    // Already-installed and freshly installed bundles close both tasks with
                    // different result values, "0" and "1", and both report onSuccess with null.
                    StatisticsReporter.getInstance().endTask("DynamicBundleSo", hash, "0");
                    StatisticsReporter.getInstance().endTask("DynamicUnifySo", hash, "0");
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onInstallSuccess() {
                    StatisticsReporter.getInstance().endTask("DynamicBundleSo", hash, "1");
                    StatisticsReporter.getInstance().endTask("DynamicUnifySo", hash, "1");
                    DynamicSoUtils.traceLog(soStr, ", installDynamicBundleSoList success");
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            });
        } else {
            StatisticsReporter.getInstance().endTask("DynamicUnifySo", hash, "2");
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    }

    @Override
    public boolean isSoReady(String soName) {
        // The checks run in order: empty name false, ignored true, unavailable false, unmapped
        // false, then the bundle's install state decides.
        if (TextUtils.isEmpty(soName)) {
            return false;
        }

        DynamicSoType soType = soTypes.get(soName);
        if (soType == DynamicSoType.IGNORE) {
            return true;
        }

        if (soType == DynamicSoType.UNAVAILABLE) {
            return false;
        }

        String soBundle = soNames.get(soName);
        if (TextUtils.isEmpty(soBundle)) {
            return false;
        }

        return DynamicBundleManager.getInstance().isBundleInstalled(soBundle);
    }

    /**
     * Returns null for an empty or unmapped library name.
     */
    public String getDynamicBundleName(String soName) {
        if (TextUtils.isEmpty(soName)) {
            return null;
        }
        return soNames.get(soName);
    }

    public void putSoName(String soName, String bundleName) {
        if (TextUtils.isEmpty(soName)) {
            return;
        }

        // An empty bundle name falls back to the library name, so putSoName("x", null) maps x to
        // x; a repeated library name replaces its earlier bundle.
        if (TextUtils.isEmpty(bundleName)) {
            bundleName = soName;
        }

        soNames.put(soName, bundleName);
    }
}
