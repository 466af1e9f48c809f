/*
 * Request for reportDeviceBindStatus with six numbered fields naming a bind target, a device and
 * its status; decode sets one field per matching id and ignores others.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ReportDeviceBindStatusRequestModel implements IntPayloadDecoder{

    @FieldIndex(value=1)
    public String requestId;

    @FieldIndex(value=2)
    public Integer bindTargetType;

    @FieldIndex(value=3)
    public String bindTargetId;

    /**
     * deviceId is Long here but Integer in DeviceModel, so a value taken from a DeviceModel needs
     * longValue() before it is assigned.
     */
    @FieldIndex(value=4)
    public Long deviceId;

    @FieldIndex(value=5)
    public Integer devServId;

    @FieldIndex(value=6)
    public Integer bindStatus;

    @Override
    public void decode(int fieldId,Object value){
        // decode(6, null) leaves bindStatus null rather than throwing, since casting null always
        // succeeds.
        switch (fieldId){

            case 1:{
                this.requestId = (String)value;
                break;
            }

            case 2:{
                this.bindTargetType = (Integer)value;
                break;
            }

            case 3:{
                this.bindTargetId = (String)value;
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
                this.bindStatus = (Integer)value;
                break;
            }
        }
    }
}
