/*
 * Chooses the host/port strategy for TNET requests from the sample SIP listener's flags, and
 * passes business responses to whichever strategy was chosen last. getTnetHostPortStrategy checks
 * AMDC first, then default SIP, and keeps one instance of each for reuse. A lazily created
 * process-wide singleton holds all of this state.
 */
package com.alibaba.analytics.core.sip;

import com.alibaba.analytics.core.sync.BizResponse;
import com.alibaba.analytics.core.sync.ITnetHostPortStrategy;

/**
 * 根据采样配置选择TNET请求使用的host/port策略（AMDC SIP、默认SIP或不使用）
 */
public class TnetSipManager {
    /**
     * Strategy from the last getTnetHostPortStrategy call; null before that call, or when neither
     * SIP mode is on, and then response does nothing.
     */
    private ITnetHostPortStrategy tnetHostPortStrategy;

    /**
     * 没有就是0
     * 1 = SIP
     * 2 = AMDC
     */
    private int sipSampleType = 0;
    /**
     * Stays -1 until setSipCount is called.
     */
    private int sipCount = -1;
    private boolean bEnable = true;
    private static TnetSipManager instance = null;
    private TnetDefaultSipHostPortStrategy sipStrategy;
    private TnetAmdcSipHostPortStrategy amdcSipStrategy;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static TnetSipManager getInstance() {
        if (instance == null) {
            instance = new TnetSipManager();
        }
        return instance;
    }

    /**
     * Returns 0 until getTnetHostPortStrategy has created the AMDC strategy.
     */
    public int getAmdcSipNumber() {
        if (amdcSipStrategy != null) {
            return amdcSipStrategy.getAmdcSipNumber();
        }

        return 0;
    }

    public int getSipCount() {
        return sipCount;
    }

    public int getSipSampleType() {
        return sipSampleType;
    }

    public ITnetHostPortStrategy getTnetHostPortStrategy() {
        // AMDC wins when both flags are on; the same strategy object is reused on each call, so
        // any state it holds carries over.
        if (SampleSipListener.getInstance().isAmdcSipEnable()) {
            tnetHostPortStrategy = amdcSipStrategy == null ? new TnetAmdcSipHostPortStrategy() : amdcSipStrategy;
            amdcSipStrategy = (TnetAmdcSipHostPortStrategy) tnetHostPortStrategy;
            sipSampleType = 2;
        } else if (SampleSipListener.getInstance().isSipEnable()) {
            tnetHostPortStrategy = sipStrategy == null ? new TnetDefaultSipHostPortStrategy() : sipStrategy;
            sipStrategy = (TnetDefaultSipHostPortStrategy) tnetHostPortStrategy;
            sipSampleType = 1;
        } else {
            // Only the current selection is cleared; both cached strategies stay for reuse if a
            // flag is turned back on.
            tnetHostPortStrategy = null;
            sipSampleType = 0;
        }

        return tnetHostPortStrategy;
    }

    public void init() {
        SampleSipListener.getInstance().init();
    }

    public boolean isEnable() {
        return bEnable;
    }

    public void response(BizResponse bizResponse) {
        if (bizResponse != null && tnetHostPortStrategy != null) {
            tnetHostPortStrategy.response(bizResponse);
        }
    }

    public void setEnable(boolean bEnable) {
        this.bEnable = bEnable;
    }

    public void setSipCount(int sipCount) {
        this.sipCount = sipCount;
    }

    public static final String TAG_STATIC_TNET_HOST_PORT = "utanalytics_static_tnet_host_port";
}
