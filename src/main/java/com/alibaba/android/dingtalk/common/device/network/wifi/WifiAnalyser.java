/*
 * Holds a log tag and two logging entry points for Wi-Fi actions and errors; both bodies are
 * empty, so calls record nothing.
 */
package com.alibaba.android.dingtalk.common.device.network.wifi;

public class WifiAnalyser {
    public static final String TAG = "WifiAnalyser";

    public static void logAnalysis(String action, String detail, int status, int errorCode, String errorMessage) {
    }

    public static void logAnalysisError(String action, int errorCode, String errorMessage) {
    }
}
