/*
 * Request record for unbindV3 with five numbered fields; decode stores one field per call by id
 * and skips ids without a case.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceUnBindRequestModel implements IntPayloadDecoder{

    @FieldIndex(value=1)
    public Integer accountType;

    @FieldIndex(value=2)
    public String accountId;

    /**
     * Long deviceId, while devServId is Integer; decode(3, 5) with an int literal boxes to Integer
     * and fails the Long cast, so callers must pass 5L.
     */
    @FieldIndex(value=3)
    public Long deviceId;

    @FieldIndex(value=4)
    public Integer devServId;

    @FieldIndex(value=5)
    public String requestId;

    @Override
    public void decode(int fieldId,Object value){
        switch (fieldId){

            case 1:{
                this.accountType = (Integer)value;
                break;
            }

            case 2:{
                this.accountId = (String)value;
                break;
            }

            case 3:{
                this.deviceId = (Long)value;
                break;
            }

            case 4:{
                this.devServId = (Integer)value;
                break;
            }

            case 5:{
                this.requestId = (String)value;
                break;
            }
        }
    }
}
