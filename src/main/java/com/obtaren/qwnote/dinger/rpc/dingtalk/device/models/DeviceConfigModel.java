/*
 * Reply record of getProductConfig, with fourteen numbered fields mixing strings, boxed integers
 * and one Boolean; decode writes exactly one field per call, so a full record is built by calling
 * it once per received id.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceConfigModel implements IntPayloadDecoder{

    @FieldIndex(value=1)
    public Integer devServId;

    @FieldIndex(value=2)
    public String pk;

    /**
     * Boxed Boolean: null means the field was never set, which differs from false.
     */
    @FieldIndex(value=3)
    public Boolean oneDevice;

    /**
     * ability and bindTargetType are boxed Integers, so reading them as int before they are set
     * throws NullPointerException.
     */
    @FieldIndex(value=4)
    public Integer ability;

    @FieldIndex(value=5)
    public String bindType;

    @FieldIndex(value=6)
    public String connectType;

    @FieldIndex(value=7)
    public String dn;

    @FieldIndex(value=8)
    public String imageUrl;

    @FieldIndex(value=9)
    public String deviceType;

    @FieldIndex(value=10)
    public String productName;

    /**
     * Stored as a plain String; no parsing happens here, and the same holds for productExtProps.
     */
    @FieldIndex(value=11)
    public String ext;

    @FieldIndex(value=12)
    public Integer bindTargetType;

    @FieldIndex(value=13)
    public String productAvator;

    @FieldIndex(value=14)
    public String productExtProps;

    @Override
    public void decode(int fieldId,Object value){
        // Example: decode(13, "x") sets productAvator; decode(3, "true") throws ClassCastException
        // because a String is not a Boolean; decode(15, v) matches no case and leaves every field
        // unchanged.
        switch (fieldId){

            case 1:{
                this.devServId = (Integer)value;
                break;
            }

            case 2:{
                this.pk = (String)value;
                break;
            }

            case 3:{
                this.oneDevice = (Boolean)value;
                break;
            }

            case 4:{
                this.ability = (Integer)value;
                break;
            }

            case 5:{
                this.bindType = (String)value;
                break;
            }

            case 6:{
                this.connectType = (String)value;
                break;
            }

            case 7:{
                this.dn = (String)value;
                break;
            }

            case 8:{
                this.imageUrl = (String)value;
                break;
            }

            case 9:{
                this.deviceType = (String)value;
                break;
            }

            case 10:{
                this.productName = (String)value;
                break;
            }

            case 11:{
                this.ext = (String)value;
                break;
            }

            case 12:{
                this.bindTargetType = (Integer)value;
                break;
            }

            case 13:{
                this.productAvator = (String)value;
                break;
            }

            case 14:{
                this.productExtProps = (String)value;
                break;
            }
        }
    }
}
