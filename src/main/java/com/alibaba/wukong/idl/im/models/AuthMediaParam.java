/*
 * Pairs an auth media id with an auth code, both strings. decode sets them for positions 1 and 2,
 * and the class can also go through Java serialization and JSON.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AuthMediaParam implements IntPayloadDecoder, Serializable {
    /**
     * This serialVersionUID is fixed: changing it breaks reading instances serialized earlier.
     */
    private final static long serialVersionUID = 3288709622347729826L;
    /** 授权媒体库Id
     */
    @JSONField(name="authMediaId")
    @FieldIndex(value=1)
    public String authMediaId;
    /** 授权码
     */
    @JSONField(name="authCode")
    @FieldIndex(value=2)
    public String authCode;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            this.authMediaId = (String)value;
            break;
        case 2:
            this.authCode = (String)value;
            break;
        default:
            break;
        }
    }
}
