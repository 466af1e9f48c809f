package com.obtaren.qwnote.paas.record;

import com.alibaba.android.mozisdk.statistic.Event;

import owt.base.utils.SdkStatsList;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.NonNull3;
import unnamed.StatisticListener;

/**
 * Singleton that ignores every argument it gets. onSDKStats returns true and the other five
 * callbacks return false.
 */
final class LiteMoziStatisticReporter implements StatisticListener {
    @NonNull3
    public static final LiteMoziStatisticReporter INSTANCE = new LiteMoziStatisticReporter();
    
    private LiteMoziStatisticReporter() {
        super();
    }
    
    @java.lang.Override()
    public boolean onException(int type, @NonNull3
    String message) {
        return false;
    }
    
    @java.lang.Override()
    public boolean onEvent(@NonNull3
    Event event) {
        return false;
    }
    
    @java.lang.Override()
    public boolean onSuccess(@NonNull3
    CallRecord record) {
        return false;
    }
    
    @java.lang.Override()
    public boolean onFail(@NonNull3
    CallRecord record, @NonNull3
    ApiError error) {
        return false;
    }
    
    @java.lang.Override()
    public boolean onFlowBegin(@NonNull3
    CallRecord record) {
        return false;
    }
    
    @java.lang.Override()
    public boolean onSDKStats(@NonNull3
    SdkStatsList stats) {
        return true;
    }
}
