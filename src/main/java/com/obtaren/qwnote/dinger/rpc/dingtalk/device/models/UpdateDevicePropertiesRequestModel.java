/*
 * Request for updateDeviceProperties carrying account, device and service ids plus a list of
 * DevicePropertyModel entries; decode fills one field per id from 1 to 6.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateDevicePropertiesRequestModel implements IntPayloadDecoder{

    @FieldIndex(value=1)
    public String requestId;

    @FieldIndex(value=2)
    public Integer accountType;

    @FieldIndex(value=3)
    public String accountId;

    @FieldIndex(value=4)
    public Long deviceId;

    @FieldIndex(value=5)
    public Integer devServId;

    /**
     * Assigned by reference through a raw List cast in decode, so elements are unchecked and later
     * changes to the passed list show through.
     */
    @FieldIndex(value=6)
    public List<DevicePropertyModel> devicePropertyModels;

    @Override
    public void decode(int fieldId,Object value){
        // Field 4 needs a Long and field 5 an Integer; swapping them throws ClassCastException.
        switch (fieldId){

            case 1:{
                this.requestId = (String)value;
                break;
            }

            case 2:{
                this.accountType = (Integer)value;
                break;
            }

            case 3:{
                this.accountId = (String)value;
                break;
            }

            case 4:{
                this.deviceId = (Long)value;
                break;
            }

            case 5:{
                this.devServId = (Integer)value;
                break;
            }

            case 6:{
                this.devicePropertyModels = (List)value;
                break;
            }
        }
    }
}
