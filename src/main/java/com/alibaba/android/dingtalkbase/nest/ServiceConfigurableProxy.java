/*
 * Stands in for the ServiceConfigurable held in delegate, forwarding each call and returning null
 * or doing nothing while no delegate is set. When the nvwa monitor gray switch is on at call time,
 * loadConfig, loadOperation, getConfigByUserIdAndOrgIdAsync and updateConfig also report timing,
 * success or failure to ZeroUsability under category "General". The two async methods additionally
 * write trace lines tagged "nvwa". All other methods forward unchanged.
 */
package com.alibaba.android.dingtalkbase.nest;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.dingtalk.nest.configurable.ServiceConfigurable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ProgressListener7;
import unnamed.ResultCallback19;
import unnamed.StringResultCallback;

public class ServiceConfigurableProxy extends ServiceConfigurable {

    /**
     * Public and also settable through setDelegate. Each method checks it for null before use, so
     * calls made before it is wired are dropped rather than queued.
     */
    public ServiceConfigurable delegate;

    /**
     * These tags and event names are the labels the monitoring reports and traces are sent under,
     * so changing them changes where the reports land.
     */
    public final String traceTag = "nvwa";
    public final String reportCategory = "General";
    public final String requestEventName = "nvwa_request";
    public final String elapsedEventName = "nvwa_elapsed_time";
    public final String updateConfigEventName = "nvwa_update_config";
    public final String loadOperationEventName = "nvwa_load_operation";
    public final String loadConfigEventName = "nvwa_load_config";

    public ServiceConfigurableProxy(){
    }

    @Override
    public void preloadConfigs(ArrayList<Long> list) {
        if (delegate != null) {
            delegate.preloadConfigs(list);
        }
    }

    @Override
    public void registerListener(long sceneType, ProgressListener7 listener) {
        if (delegate != null) {
            delegate.registerListener(sceneType, listener);
        }
    }

    @Override
    public String getConfig(long sceneType, long id) {
        return delegate != null ? delegate.getConfig(sceneType, id) : null;
    }

    @Override
    public String loadConfig(final long sceneType) {
        if (delegate != null) {
            // Measure the load time when monitoring is enabled
            if (BaseGrayUtil.isNvwaMonitorEnabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("sceneType", String.valueOf(sceneType));
                // elapsedRealtime is monotonic, so the measured duration is unaffected by
                // wall-clock changes. If the delegate throws, no measure is reported and the
                // exception propagates.
                long startTime = SystemClock.elapsedRealtime();
                String result = delegate.loadConfig(sceneType);
                long diff = SystemClock.elapsedRealtime() - startTime;
                // The report carries only the sceneType map, with null as the second map argument.
                ZeroUsability.reportCustomMeasure(reportCategory, loadConfigEventName, diff, map, null);
                return result;
            } else {
                return delegate.loadConfig(sceneType);
            }
        }

        return null;
    }

    @Override
    public void getConfigAsync(long sceneType, StringResultCallback callback) {
        if (delegate != null) {
            delegate.getConfigAsync(sceneType, callback);
        }
    }

    @Override
    public String getConfigByUserIdAndOrgId(long sceneType, long uid, long orgId) {
        return delegate != null ? delegate.getConfigByUserIdAndOrgId(sceneType, uid, orgId) : null;
    }

    @Override
    public void getConfigByUserIdAndOrgIdAsync(final long sceneType, final long uid, final long orgId, final StringResultCallback callback) {
        if (delegate != null) {
            if (BaseGrayUtil.isNvwaMonitorEnabled()) {
                // startTime is captured before reportStart and the delegate call, so the elapsed
                // measure covers the whole round trip until onSuccess fires.
                final long startTime = SystemClock.elapsedRealtime();
                final Map sceneMap = new HashMap<>();
                sceneMap.put("sceneType", String.valueOf(sceneType));

                final Map uidMap = new HashMap<>();
                uidMap.put("uid", String.valueOf(uid));
                uidMap.put("orgId", String.valueOf(orgId));

                // The same sceneMap and uidMap are used by the start, success, failure and elapsed
                // reports, so all of them carry the same values. For example, sceneType 3, uid 100
                // and orgId 7 give {sceneType=3} and {uid=100, orgId=7}.
                ZeroUsability.reportStart(reportCategory, requestEventName, sceneMap, uidMap);

                // Wrap the callback to report the request result before forwarding it
                delegate.getConfigByUserIdAndOrgIdAsync(sceneType, uid, orgId, new StringResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ZeroUsability.reportSuccess(reportCategory, requestEventName, sceneMap, uidMap);

                        long diff = SystemClock.elapsedRealtime() - startTime;
                        // Elapsed time is reported only on success; a failure reports no duration.
                        ZeroUsability.reportCustomMeasure(reportCategory, elapsedEventName, diff, sceneMap, uidMap);

                        TraceUtils.trace(traceTag, "getConfigByUserIdAndOrgIdAsync onSuccess, sceneType " + sceneType);

                        // The caller's callback may be null; reporting and tracing still happen
                        // either way.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The async error path carries no numeric code, so the failure is reported
                        // with code "-1".
                        ZeroUsability.reportFail(reportCategory, requestEventName, String.valueOf(-1), errorMsg, sceneMap, uidMap);

                        TraceUtils.trace(traceTag, "getConfigByUserIdAndOrgIdAsync onFail, sceneType " + sceneType + ", errorMSg " + errorMsg);

                        if (callback != null) {
                            callback.onError(errorMsg);
                        }
                    }
                });
            } else {
                // With monitoring off, the caller's callback reaches the delegate unwrapped, even
                // when it is null.
                delegate.getConfigByUserIdAndOrgIdAsync(sceneType, uid, orgId, callback);
            }
        }
    }

    @Override
    public String loadOperation(long sceneType, long uid, long orgId) {
        if (delegate != null) {
            // Timed like loadConfig but reported under the load-operation event with only
            // sceneType attached; uid and orgId are not included in the report.
            if (BaseGrayUtil.isNvwaMonitorEnabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("sceneType", String.valueOf(sceneType));
                long startTime = SystemClock.elapsedRealtime();
                String result = delegate.loadOperation(sceneType, uid, orgId);
                long diff = SystemClock.elapsedRealtime() - startTime;
                ZeroUsability.reportCustomMeasure(reportCategory, loadOperationEventName, diff, map, null);
                return result;
            } else {
                return delegate.loadOperation(sceneType, uid, orgId);
            }
        }

        return null;
    }

    @Override
    public void refresh() {
        if (delegate != null) {
            delegate.refresh();
        }
    }

    @Override
    public HashMap<Long, HashMap<Long, String>> getConfigs(ArrayList<Long> list) {
        return delegate != null ? delegate.getConfigs(list) : null;
    }

    @Override
    public void unregisterListener(long sceneType, ProgressListener7 listener) {
        if (delegate != null) {
            delegate.unregisterListener(sceneType, listener);
        }
    }

    @Override
    public void setConfig(long sceneType, String config) {
        if (delegate != null) {
            delegate.setConfig(sceneType, config);
        }
    }

    @Override
    public void reset() {
        if (delegate != null) {
            delegate.reset();
        }
    }

    @Override
    public void updateConfig(final long sceneType, final long orgId, String activePath, String extra, HashMap<Long, String> configMap, final ResultCallback19 callback) {
        if (delegate != null) {
            if (BaseGrayUtil.isNvwaMonitorEnabled()) {
                final Map sceneMap = new HashMap<>();
                sceneMap.put("sceneType", String.valueOf(sceneType));

                final Map orgMap = new HashMap<>();
                // activePath is added only when non-empty, so the second map holds either orgId
                // alone or activePath and orgId.
                if (!TextUtils.isEmpty(activePath)) {
                    orgMap.put("activePath", activePath);
                }
                orgMap.put("orgId", String.valueOf(orgId));

                // Unlike the user/org request, no start event or elapsed time is reported here.
                // The wrapper records a failure with the delegate's own code as a string, then
                // forwards success or failure to the caller's callback if one was given.
                delegate.updateConfig(sceneType, orgId, activePath, extra, configMap, new ResultCallback19() {
                    @Override
                    public void onError(long code, String errorMsg) {
                        ZeroUsability.reportFail(reportCategory, updateConfigEventName, String.valueOf(code), errorMsg, sceneMap, orgMap);

                        TraceUtils.trace(traceTag, "updateConfig fail, sceneType " + sceneType + ", code " + String.valueOf(code) + ", errorMSg " + errorMsg);

                        if (callback != null) {
                            callback.onError(code, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        ZeroUsability.reportSuccess(reportCategory, updateConfigEventName, sceneMap, orgMap);

                        TraceUtils.trace(traceTag, "updateConfig onSuccess, sceneType " + sceneType);

                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            } else {
                delegate.updateConfig(sceneType, orgId, activePath, extra, configMap, callback);
            }
        }
    }

    /**
     * The proxy keeps no record of listeners registered through it, so swapping the delegate does
     * not move them to the new one.
     */
    public void setDelegate(ServiceConfigurable delegate) {
        this.delegate = delegate;
    }
}
