/*
 * Record type of each entry in the list carried by QueryUserBindDevicesResultModel, with
 * twenty-four numbered fields including two nested lists of DevicePropertyModel and
 * DeviceAvatarModel. decode assigns one field per call by id, so the record is complete only after
 * every present id has been delivered, and fields never delivered stay null. Annotation numbers
 * and case labels must match one to one.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceModel implements IntPayloadDecoder{

    /**
     * gmtCreate and gmtModified are boxed Long values, null until decoded.
     */
    @FieldIndex(value=1)
    public Long gmtCreate;

    @FieldIndex(value=2)
    public Long gmtModified;

    @FieldIndex(value=3)
    public Long orgId;

    @FieldIndex(value=4)
    public String sn;

    @FieldIndex(value=5)
    public String desc;

    @FieldIndex(value=6)
    public Integer status;

    @FieldIndex(value=7)
    public Long creatorUid;

    @FieldIndex(value=8)
    public Long lastModifierUid;

    @FieldIndex(value=9)
    public Long deviceUid;

    @FieldIndex(value=10)
    public String corpId;

    @FieldIndex(value=11)
    public String deviceNick;

    @FieldIndex(value=12)
    public Integer devServId;

    @FieldIndex(value=13)
    public String environmentInfo;

    /**
     * deviceId is an Integer here, while DeviceUnBindRequestModel,
     * ReportDeviceBindStatusRequestModel and UpdateDevicePropertiesRequestModel declare deviceId
     * as Long, so copying it into those requests takes an explicit conversion such as longValue().
     */
    @FieldIndex(value=14)
    public Integer deviceId;

    @FieldIndex(value=15)
    public String deviceType;

    @FieldIndex(value=16)
    public Integer bindTargetType;

    @FieldIndex(value=17)
    public String deviceMac;

    /**
     * Element type is declared only by the generic; the raw cast in decode does not check
     * elements, so a wrong element type fails only when an entry is read as DevicePropertyModel.
     */
    @FieldIndex(value=18)
    public List<DevicePropertyModel> deviceProperties;

    @FieldIndex(value=19)
    public String deviceSecret;

    /**
     * status, bindStatus and onlineStatus are separate boxed Integers set by ids 6, 20 and 24.
     */
    @FieldIndex(value=20)
    public Integer bindStatus;

    @FieldIndex(value=21)
    public String avatar;

    @FieldIndex(value=22)
    public String productionImage;

    /**
     * Same unchecked list cast as deviceProperties, here for DeviceAvatarModel entries.
     */
    @FieldIndex(value=23)
    public List<DeviceAvatarModel> deviceAvatars;

    @FieldIndex(value=24)
    public Integer onlineStatus;

    @Override
    public void decode(int fieldId,Object value){
        // Ids 1 to 24 each map to one field; for example decode(18, list) stores the list
        // reference itself, and decode(14, 7L) throws ClassCastException since deviceId expects an
        // Integer; any other id is ignored.
        switch (fieldId){

            case 1:{
                this.gmtCreate = (Long)value;
                break;
            }

            case 2:{
                this.gmtModified = (Long)value;
                break;
            }

            case 3:{
                this.orgId = (Long)value;
                break;
            }

            case 4:{
                this.sn = (String)value;
                break;
            }

            case 5:{
                this.desc = (String)value;
                break;
            }

            case 6:{
                this.status = (Integer)value;
                break;
            }

            case 7:{
                this.creatorUid = (Long)value;
                break;
            }

            case 8:{
                this.lastModifierUid = (Long)value;
                break;
            }

            case 9:{
                this.deviceUid = (Long)value;
                break;
            }

            case 10:{
                this.corpId = (String)value;
                break;
            }

            case 11:{
                this.deviceNick = (String)value;
                break;
            }

            case 12:{
                this.devServId = (Integer)value;
                break;
            }

            case 13:{
                this.environmentInfo = (String)value;
                break;
            }

            case 14:{
                this.deviceId = (Integer)value;
                break;
            }

            case 15:{
                this.deviceType = (String)value;
                break;
            }

            case 16:{
                this.bindTargetType = (Integer)value;
                break;
            }

            case 17:{
                this.deviceMac = (String)value;
                break;
            }

            case 18:{
                this.deviceProperties = (List)value;
                break;
            }

            case 19:{
                this.deviceSecret = (String)value;
                break;
            }

            case 20:{
                this.bindStatus = (Integer)value;
                break;
            }

            case 21:{
                this.avatar = (String)value;
                break;
            }

            case 22:{
                this.productionImage = (String)value;
                break;
            }

            case 23:{
                this.deviceAvatars = (List)value;
                break;
            }

            case 24:{
                this.onlineStatus = (Integer)value;
                break;
            }
        }
    }
}
