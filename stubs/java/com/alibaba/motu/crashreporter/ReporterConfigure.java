/*
 * Stand-in for the Motu crash-reporting SDK's ReporterConfigure (the maker's crash reporter, whose upload server
 * this build cannot reach). The reporter's switches.
 */
package com.alibaba.motu.crashreporter;

/**
 * This stub's reporter reads none of these switches, so no ANR catching, log dumps or
 * deduplication take place as they do in the library.
 */
public class ReporterConfigure {
    public boolean enableDebug;
    public boolean enableDumpSysLog;
    public boolean enableDumpRadioLog;
    public boolean enableDumpEventsLog;
    public boolean enableCatchANRException;
    public boolean enableANRMainThreadOnly;
    public boolean enableDumpAllThread;
    public boolean enableDeduplication = true;

    public void setEnableDebug(boolean value) {
        enableDebug = value;
    }

    public void setEnableDumpSysLog(boolean value) {
        enableDumpSysLog = value;
    }

    public void setEnableDumpRadioLog(boolean value) {
        enableDumpRadioLog = value;
    }

    public void setEnableDumpEventsLog(boolean value) {
        enableDumpEventsLog = value;
    }

    public void setEnableCatchANRException(boolean value) {
        enableCatchANRException = value;
    }

    public void setEnableANRMainThreadOnly(boolean value) {
        enableANRMainThreadOnly = value;
    }

    public void setEnableDumpAllThread(boolean value) {
        enableDumpAllThread = value;
    }

    public void setEnableDeduplication(boolean value) {
        enableDeduplication = value;
    }
}
