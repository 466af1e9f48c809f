/*
 * Forwards the sync SDK's tracking callbacks to AppMonitor. Success and failure events become
 * alarm commits, single values become counter commits, and numeric stats become Stat commits
 * against the measure and dimension names declared through trackLists. encodeArgs turns each
 * string map into a JSON string and adds whether the app is in the background. Events for the
 * receive and TL2 stream points are also mirrored into a combined total-rate point.
 */
package com.alibaba.wukong.syncv2.impl;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wukong.analytics.TraceUtils;
import com.selrovel.protocol.android.Foreground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.EventTracker;

class SyncMonitorImpl implements EventTracker {

    public static final String LOG_TAG = "SyncMonitorImpl";
    public static final String SYNC_MODULE = "sync";
    public static final String RECV_STREAM_NAME = "syncRecvStream";
    public static final String TL2_STREAM_NAME = "syncTL2Stream";
    public static final String TOTAL_RATE_NAME = "sync_v2_total_rate";

    public SyncMonitorImpl() {
    }

    @Override
    public void trackEvent(String module, String monitorPoint, HashMap<String, String> success) {
        final String args = encodeArgs(success);
        AppMonitor.Alarm.commitSuccess(module, monitorPoint, args);
        // Because && binds tighter than ||, this holds for the receive stream only under the sync
        // module, but for the TL2 stream under any module. Either way the event is also counted
        // toward TOTAL_RATE_NAME with the same args.
        if (TextUtils.equals(module, SYNC_MODULE) && TextUtils.equals(monitorPoint, RECV_STREAM_NAME)
                || TextUtils.equals(monitorPoint, TL2_STREAM_NAME)) {
            AppMonitor.Alarm.commitSuccess(module, TOTAL_RATE_NAME, args);
        }
    }

    @Override
    public void trackValue(String module, String monitorPoint, double value, HashMap<String, String> args) {
        // Values carrying code 400000003 are dropped before reaching AppMonitor. A null args map
        // is still committed, with empty args.
        if (args != null && TextUtils.equals(args.get("code"), "400000003")) {
            return;
        }
        AppMonitor.Counter.commit(module, monitorPoint, encodeArgs(args), value);
    }

    @Override
    public void trackWithNumbers(String module, String monitorPoint,
                                 HashMap<String, String> dimensions, HashMap<String, Double> measures) {
        AppMonitor.Stat.commit(module, monitorPoint, toDimensionValues(dimensions), toMeasureValues(measures));
    }

    @Override
    public void trackLists(String module, String monitorPoint, ArrayList<String> measureNames,
                           ArrayList<String> dimensionNames) {
        // Declares the point's measure and dimension names with AppMonitor; trackWithNumbers later
        // commits values for the same module and point.
        AppMonitor.register(module, monitorPoint, MeasureSet.create(measureNames),
                DimensionSet.create(dimensionNames));
    }

    @Override
    public void trackIntEvent(String module, String monitorPoint, int errorCode,
                              String errorMsg, HashMap<String, String> failedMsg) {
        final String args = encodeArgs(failedMsg);
        AppMonitor.Alarm.commitFail(module, monitorPoint, args, String.valueOf(errorCode), errorMsg);
        // Same grouping as in trackEvent: the failure is mirrored to the total-rate point for the
        // receive stream under the sync module and for the TL2 stream under any module.
        if (TextUtils.equals(module, SYNC_MODULE) && TextUtils.equals(monitorPoint, RECV_STREAM_NAME)
                || TextUtils.equals(monitorPoint, TL2_STREAM_NAME)) {
            AppMonitor.Alarm.commitFail(module, TOTAL_RATE_NAME, args, String.valueOf(errorCode), errorMsg);
        }
    }

    /**
     * Returns an empty string for null args or when building the JSON fails. Otherwise returns the
     * map's entries plus an isBackground flag, e.g. a map with code=1 becomes a JSON object
     * holding "code":"1" and "isBackground":false while in the foreground.
     */
    public final String encodeArgs(Map<String, String> args) {
        if (args != null) {
            try {
                JSONObject argObj = new JSONObject(args);
                argObj.put("isBackground", Foreground.getInstance().isBackground());
                return argObj.toString();
            } catch (Exception e) {
                TraceUtils.logSyncV2(LOG_TAG, "get args error: ", e.getMessage());
            }
        }
        return "";
    }

    /**
     * A null map yields an empty dimension set rather than null, so Stat.commit always receives an
     * object.
     */
    public final DimensionValueSet toDimensionValues(Map<String, String> dims) {
        DimensionValueSet result;
        if (dims != null) {
            result = DimensionValueSet.fromStringMap(dims);
        } else {
            result = DimensionValueSet.create();
        }
        return result;
    }

    /**
     * Same null handling as toDimensionValues, producing an empty measure set.
     */
    public final MeasureValueSet toMeasureValues(Map<String, Double> dims) {
        MeasureValueSet result;
        if (dims != null) {
            result = MeasureValueSet.create(dims);
        } else {
            result = MeasureValueSet.create();
        }
        return result;
    }
}
