/*
 * Stand-in for the Motu crash-reporting SDK's ICrashReportSendListener (the maker's crash reporter, whose upload server
 * this build cannot reach). Told before and after a crash report is sent.
 */
package com.alibaba.motu.crashreporter;

public interface ICrashReportSendListener {
    String getName();

    void beforeSend(CrashReport crashReport);

    void afterSend(boolean success, CrashReport crashReport);
}
