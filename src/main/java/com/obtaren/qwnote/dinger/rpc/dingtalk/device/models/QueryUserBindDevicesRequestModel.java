/*
 * Request for queryUserBindDevices with a single requestId field; decode stores value as a String
 * only when the id is 1.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryUserBindDevicesRequestModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public String requestId;

    @Override
    public void decode(int fieldId,Object value){
        switch (fieldId){

            case 1:{
                this.requestId = (String)value;
                break;
            }
        }
    }
}
