/*
 * Holds a raw byte payload and a business error code, which decode assigns from indices 1 and 4;
 * every other index is ignored.
 */
package com.alibaba.wukong.idl.setting.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RegisterModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public byte[] cloudSettingBytes;
    @FieldIndex(4)
    public Integer bizErrorCode;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.cloudSettingBytes = (byte[])obj; break;
            case 4: this.bizErrorCode = (Integer)obj; break;
            default: break;
        }
    }
}
