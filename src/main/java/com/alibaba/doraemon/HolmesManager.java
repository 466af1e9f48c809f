package com.alibaba.doraemon;

/**
 * The mode of the Holmes diagnostic log (HLog, HolmesService, HolmesTraceImpl, Doraemon's trace
 * artifacts), read from the remote switches of module "holmes". Only-trace mode (the default: the
 * Holmes engine is a native library of its own) writes plain traces and leaves Holmes out; double
 * write makes each Holmes trace write the plain trace as well.
 */
public final class HolmesManager {
    private static final String MODULE = "holmes";

    private HolmesManager() {
    }

    public static boolean isOnlyTrace() {
        return DoraemonSwitch.getBooleanSwitchValue(MODULE, "only_trace_android", true, false);
    }

    public static boolean isDoubleWrite() {
        return DoraemonSwitch.getBooleanSwitchValue(MODULE, "double_write_android", false, false);
    }
}
