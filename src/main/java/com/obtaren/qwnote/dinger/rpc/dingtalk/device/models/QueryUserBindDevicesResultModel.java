/*
 * Reply holding one list of DeviceModel entries; decode assigns it for id 1 through an unchecked
 * raw cast that does not inspect elements.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryUserBindDevicesResultModel implements IntPayloadDecoder{

    @FieldIndex(value=1)
    public List< DeviceModel > deviceModel;

    @Override
    public void decode(int fieldId,Object value){
        switch (fieldId){

            case 1:{
                this.deviceModel = (List)value;
                break;
            }
        }
    }
}
