package com.android.dns.rpc.tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.EventRecorder;

/**
 * Hands the SDK's events (each DNS_RPC query: host, server type, error; retry count, success,
 * cost) to the recorder the app registers; without one they are dropped.
 */
public class DnsTracker {

    public static final String GROUP = "dns_sdk";

    public static volatile EventRecorder eventRecorder;

    public static void setEventRecorder(EventRecorder recorder) {
        eventRecorder = recorder;
    }

    /** Sets the recorder and declares the DNS_RPC event's measures and dimensions to it. */
    public static void register(EventRecorder recorder) {
        eventRecorder = recorder;
        if (recorder != null) {
            recorder.register(GROUP, "DNS_RPC",
                    new ArrayList<String>(Arrays.asList("retry_count", "success_count", "cost")),
                    new ArrayList<String>(Arrays.asList("host", "server_type", "errMsg")));
        }
    }

    public static void track(String key, Map<String, Double> values, Map<String, String> parameters) {
        EventRecorder recorder = eventRecorder;
        if (recorder != null) {
            recorder.commit(GROUP, key, values, parameters);
        }
    }
}
