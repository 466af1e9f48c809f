/*
 * Property record used as list element by DeviceModel and UpdateDevicePropertiesRequestModel;
 * decode sets propertyId, propertyName, gmtCreate or gmtModified for ids 1 to 4 and ignores other
 * ids.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DevicePropertyModel implements IntPayloadDecoder{

    @FieldIndex(value=1)
    public String propertyId;

    @FieldIndex(value=2)
    public String propertyName;

    @FieldIndex(value=3)
    public Long gmtCreate;

    @FieldIndex(value=4)
    public Long gmtModified;

    @Override
    public void decode(int fieldId,Object value){
        // Ids 3 and 4 require Long values; an Integer there throws ClassCastException.
        switch (fieldId){

            case 1:{
                this.propertyId = (String)value;
                break;
            }

            case 2:{
                this.propertyName = (String)value;
                break;
            }

            case 3:{
                this.gmtCreate = (Long)value;
                break;
            }

            case 4:{
                this.gmtModified = (Long)value;
                break;
            }
        }
    }
}
