/*
 * Two-field record holding avatarType and avatar strings; decode(1, v) or decode(2, v) casts v to
 * String and stores it, and any other id does nothing.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceAvatarModel implements IntPayloadDecoder{

    @FieldIndex(value=1)
    public String avatarType;

    @FieldIndex(value=2)
    public String avatar;

    @Override
    public void decode(int fieldId,Object value){
        switch (fieldId){

            case 1:{
                this.avatarType = (String)value;
                break;
            }

            case 2:{
                this.avatar = (String)value;
                break;
            }
        }
    }
}
