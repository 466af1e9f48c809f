package com.alibaba.doraemon.statistics.unify;

/**
 * One business flow of the unified full-flow statistics (Statistics.createUnityFlow): started with
 * its biz type, its sub-flows (steps) timed and marked, then committed as a success or a failure
 * at a step.
 */
public interface UnityFlow {
    /** The steps of a flow; arg is the step's key, and the failed step's name in the record. */
    enum ARGS {
        ARG_1("arg1"),
        ARG_2("arg2"),
        ARG_3("arg3"),
        ARG_4("arg4"),
        ARG_5("arg5"),
        ARG_6("arg6"),
        ARG_7("arg7"),
        ARG_8("arg8"),
        ARG_9("arg9"),
        ARG_10("arg10"),
        ARG_11("arg11"),
        ARG_12("arg12"),
        ARG_13("arg13"),
        ARG_14("arg14"),
        ARG_15("arg15"),
        ARG_16("arg16"),
        ARG_17("arg17"),
        ARG_18("arg18"),
        ARG_19("arg19"),
        ARG_20("arg20"),
        ARG_21("arg21"),
        ARG_22("arg22"),
        ARG_23("arg23"),
        ARG_24("arg24");

        public final String arg;

        ARGS(String arg) {
            this.arg = arg;
        }
    }

    void startStatistics(String bizType, int version);

    void setSubType(String subType);

    void setVipFlag(String vipFlag);

    void setBackground(String background);

    void setNetworkChange(String networkChange);

    void setTotalSize(long totalSize);

    void setTransferSize(long transferSize);

    void startSubFlow(ARGS arg);

    void endSubFlowSuccess(ARGS arg);

    void endSubFlowSuccess(ARGS arg, long cost);

    void endSubFlowFail(ARGS arg);

    void endSubFlowFail(ARGS arg, long cost);

    void setCustomDimension(ARGS arg, String customDimension);

    void setCustomMeasure(ARGS arg, double customMeasure);

    void commitSuccess();

    void commitSuccess(long totalCost);

    void commitFailed(ARGS errorStep, String errorCode, String statusCode);

    void commitFailed(ARGS errorStep, String errorCode, String statusCode, long totalCost);
}
