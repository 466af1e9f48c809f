package com.alibaba.android.mozisdk.conf;

/**
 * Client-side media errors the SDK reports to its monitor (ClientMonitor.reportMcsError,
 * StatisticHelper.recordMcsError): a numeric code and a short message each.
 */
public enum McsError {
    McsVideoDeviceNotDetected(4001, "video device not detected"),
    McsVideoDeviceOpenFailed(4002, "video device open failed"),
    McsVideoDeviceFacingFailed(4003, "video device facing failed"),
    McsCameraSwitchFailed(4004, "camera switch failed"),
    McsRenderLeak(4101, "render leak"),
    McsPeerConnectionLeak(4102, "peer connection leak");

    private final int code;
    private final String message;

    McsError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
