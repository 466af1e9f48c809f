/*
 * Holds the synchronous reply to a subscription check: a code and cause, an isAsyncReturn flag,
 * and a nested MoziHeartbeatSubscriptionCheckResultAsyncModel under field code 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 心跳校验结果同步返回.
 */
public final class MoziHeartbeatSubscriptionCheckResultModel implements IntPayloadDecoder{

    /**
     * 结果code.
     */
    @FieldIndex(1) public Integer code ;
    /**
     * 结果描述.
     */
    @FieldIndex(2) public String cause ;
    /**
     * 是否异步返回.
     */
    @FieldIndex(3) public Boolean isAsyncReturn ;
    /**
     * 异步返回的数据对象.
     */
    @FieldIndex(4) public MoziHeartbeatSubscriptionCheckResultAsyncModel resultModel ;

    @Override
    public void decode(int fieldCode, Object value) {
        // Each field is set independently, so resultModel may be filled or null whatever
        // isAsyncReturn says. Codes other than 1 to 4 are ignored.
        switch (fieldCode) {
            case 1:
                this.code = (Integer) value;
                break;
            case 2:
                this.cause = (String) value;
                break;
            case 3:
                this.isAsyncReturn = (Boolean) value;
                break;
            case 4:
                this.resultModel = (MoziHeartbeatSubscriptionCheckResultAsyncModel) value;
                break;
        }
    }

}
