package com.alibaba.doraemon.impl.statistics.unify.model;

/**
 * One file upload or download, as FileUnifyStatisticsImpl reports it (the dimensions and measures
 * beyond the common ones).
 */
public class FileUnifyStatisticsModel extends UnifyStatisticsModel {
    public long orgId;
    public String idc = "";
    public String lwsAccess = "";
    public String port = "";
    public String backgroundCnt = "";
    public String resume = "";
    public String vpn = "";
    public String startNetWorkType;
    public String endNetWorkType;
    public String urlDomain = "";
    public String errorMsg = "";

    public long backgroundTime;
    public long waitTime;
    public int retryCount;
    public int frag;
}
