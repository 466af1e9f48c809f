/*
 * Reply record with five numbered fields that decode fills one at a time by matching the id
 * against its case labels; ids without a case are ignored.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class BindDeviceModel implements IntPayloadDecoder{

    @FieldIndex(value=1)
    public Long uid;

    @FieldIndex(value=2)
    public Integer devId;

    @FieldIndex(value=3)
    public String url;

    @FieldIndex(value=4)
    public String activeCode;

    @FieldIndex(value=5)
    public Map<String, String> extInfo;

    @Override
    public void decode(int fieldId,Object value){
        switch (fieldId){

            case 1:{
                this.uid = (Long)value;
                break;
            }

            case 2:{
                this.devId = (Integer)value;
                break;
            }

            case 3:{
                this.url = (String)value;
                break;
            }

            case 4:{
                this.activeCode = (String)value;
                break;
            }

            case 5:{
                // The raw Map cast checks only that value is a Map; its keys and values are not
                // checked as strings until they are read.
                this.extInfo = (Map)value;
                break;
            }
        }
    }
}
