/*
 * Singleton StatisticListener that records nothing: every callback ignores its arguments, and each
 * returns a fixed result. Five callbacks return false and onSDKStats returns true; what that flag
 * means is decided by StatisticListener's caller.
 */
package com.obtaren.qwnote.paas.record;

import com.alibaba.android.mozisdk.statistic.Event;

import owt.base.utils.SdkStatsList;

import unnamed.ApiError;
import unnamed.CallRecord;
import android.annotation.NonNull;
import unnamed.StatisticListener;

final class LiteMoziStatisticReporter implements StatisticListener {
    @NonNull
    public static final LiteMoziStatisticReporter INSTANCE = new LiteMoziStatisticReporter();
    
    private LiteMoziStatisticReporter() {
        super();
    }
    
    @java.lang.Override()
    public boolean onException(int type, @NonNull
    String message) {
        return false;
    }
    
    @java.lang.Override()
    public boolean onEvent(@NonNull
    Event event) {
        return false;
    }
    
    @java.lang.Override()
    public boolean onSuccess(@NonNull
    CallRecord record) {
        return false;
    }
    
    @java.lang.Override()
    public boolean onFail(@NonNull
    CallRecord record, @NonNull
    ApiError error) {
        return false;
    }
    
    @java.lang.Override()
    public boolean onFlowBegin(@NonNull
    CallRecord record) {
        return false;
    }
    
    /**
     * The only callback here that returns true.
     */
    @java.lang.Override()
    public boolean onSDKStats(@NonNull
    SdkStatsList stats) {
        return true;
    }
}
