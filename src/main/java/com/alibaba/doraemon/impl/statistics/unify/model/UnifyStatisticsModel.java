package com.alibaba.doraemon.impl.statistics.unify.model;

/**
 * One record of the unified statistics: which business flow it was (version, biz type, sub type,
 * media type, membership, channel), how it ended (result, error and status codes), how long and
 * how much it moved (start, cost, sizes, rate), the app's state while it ran, and four spare
 * dimensions and measures. Flow models (UnifyFlowModel, FullFlowUnifyStatisticsModel) extend it.
 */
public class UnifyStatisticsModel {
    public String unique;
    public String version = "";
    public String bizType = "";
    public String subType = "";
    public String mime = "";
    public String vipFlag = "";
    public String channelType;

    public String result = "";
    public String errorCode = "";
    public String statusCode = "";

    public long startTime;
    public long cost;
    public long totalSize;
    public long transferSize;
    /** Bytes moved per millisecond. */
    public double rate;

    public String background = "false";
    public String networkChange = "false";

    public String dimenRes1 = "";
    public String dimenRes2 = "";
    public String dimenRes3 = "";
    public String dimenRes4 = "";
    public double measureRes1;
    public double measureRes2;
    public double measureRes3;
    public double measureRes4;

    /** Free text handed on to the unify alarm with the record; not a committed dimension. */
    public String extra;
}
