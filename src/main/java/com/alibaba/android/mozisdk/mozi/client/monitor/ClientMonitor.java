/*
 * Static front for metric and log reporting: every report method forwards to the single Reporter
 * held in monitor and does nothing while none is set. Helper methods reshape their input before
 * reaching that Reporter, for example turning a message into an ApiError or an McsError into a
 * code and message.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import com.alibaba.android.mozisdk.conf.McsError;
import com.alibaba.android.mozisdk.statistic.Event;

import java.util.Map;

import owt.base.utils.SdkStatsList;

import unnamed.ApiError;
import unnamed.CallRecord;

/**
 * 会议相关指标的上报
 */
public class ClientMonitor {
    /**
     * Sink interface that setMonitor installs; each static forwarding method below maps to one of
     * its calls.
     */
    public interface Reporter {
        void report(CallRecord callRecord, ApiError error);
        void onEvent(Event event);
        void reportStat(String key, String value);
        void reportWithParams(String eventName, String key, Map<String, String> groupedParams);
        void reportTagged(String tag, String eventName, String value);
        void reportStats(SdkStatsList statsList);
        void reportErrorDetail(String eventName, int errorCode, String errDetail);
        void submitLog(CallRecord callRecord);
    }

    /**
     * Shared by all callers; setMonitor replaces it, and setting null turns reporting off.
     */
    public static Reporter monitor;

    public static void setMonitor(Reporter monitor) {
        ClientMonitor.monitor = monitor;
    }

    public static void report(CallRecord callRecord, ApiError error) {
        if (monitor != null) {
            monitor.report(callRecord, error);
        }
    }

    public static void reportMessage(CallRecord callRecord, String errMsg) {
        // The message is wrapped through ApiError.Companion.fromUnknown and then sent through
        // report.
        report(callRecord, ApiError.Companion.fromUnknown(errMsg));
    }

    public static void reportCode(int errCode, String errMsg) {
        // Sent as an error detail with a null event name.
        reportErrorDetail(null, errCode, errMsg);
    }

    public static void reportMcsError(McsError err) {
        // A null error is ignored.
        if (err != null) {
            reportCode(err.code(), err.message());
        }
    }

    public static void reportErrorDetail(String eventName, int errCode, String errMsg) {
        if (monitor != null) {
            monitor.reportErrorDetail(eventName, errCode, errMsg);
        }
    }

    public static void reportStats(SdkStatsList statsList) {
        if (monitor != null) {
            monitor.reportStats(statsList);
        }
    }

    public static void reportEvent(Event event) {
        if (monitor != null) {
            monitor.onEvent(event);
        }
    }

    public static void reportStat(String key, String value) {
        if (monitor != null) {
            monitor.reportStat(key, value);
        }
    }

    public static void reportTagged(String tag, String eventName, String data) {
        if (monitor != null) {
            monitor.reportTagged(tag, eventName, data);
        }
    }

    public static void reportWithParams(String eventName, String key, Map<String, String> groupedParams) {
        if (monitor != null) {
            monitor.reportWithParams(eventName, key, groupedParams);
        }
    }

    public static void submitLog(CallRecord callRecord) {
        if (monitor != null) {
            monitor.submitLog(callRecord);
        }
    }

    public static CallRecord createLog(String tag) {
        // Passes its argument as the second parameter, named lcid, with a null tag.
        return createTaggedLog(null, tag);
    }

    public static CallRecord createTaggedLog(String tag, String lcid) {
        // Each call builds a new CallRecord; it is only handed to the Reporter when passed to
        // submitLog or report.
        return new CallRecord(null, tag, lcid);
    }
}
