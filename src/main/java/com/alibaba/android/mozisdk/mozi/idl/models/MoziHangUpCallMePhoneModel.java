/*
 * Carries the conference id and request id for hanging up a Call Me phone call; decode sets
 * conferenceId for field code 1 and requestId for code 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 *  挂掉 Call Me 电话.
 */
public final class MoziHangUpCallMePhoneModel implements IntPayloadDecoder{
    /**
     * 必填 String - 会议id.
     */
    @FieldIndex(1) public String conferenceId ;
    /**
     *  请求id.
     */
    @FieldIndex(2) public String requestId ;

    @Override
    public void decode(int fieldCode, Object value) {
        // Any other code is ignored.
        switch (fieldCode) {
            case 1:
                this.conferenceId = (String) value;
                break;
            case 2:
                this.requestId = (String) value;
                break;
        }
    }

}
