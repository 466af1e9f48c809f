/*
 * Login request carrying a domain, an appKey and an openId, plus a nonce, a timestamp and a
 * signature. decode sets each field from the position that matches its @FieldIndex.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AdvancedLoginModel implements IntPayloadDecoder {
    /** Domain 域
     */
    @FieldIndex(value=1)
    public String domain;
    /** 业务appKey
     */
    @FieldIndex(value=2)
    public String appKey;
    /** openId
     */
    @FieldIndex(value=3)
    public Long openId;
    /** nonce，用于防重放
     */
    @FieldIndex(value=4)
    public String nonce;
    /** timestamp,用于防重放
     */
    @FieldIndex(value=5)
    public Long timestamp;
    /** 签名，用于防重放
     */
    @FieldIndex(value=6)
    public String signature;
    /** 客户端deviceId
     */
    @FieldIndex(value=7)
    public String deviceId;

    @Override
    public void decode(int position, Object value) {
        // Positions outside 1 to 7 fall to default and are dropped. Positions 3 and 5 expect Long,
        // so an Integer value throws ClassCastException rather than widening.
        switch (position) {
        case 1:
            this.domain = (String)value;
            break;
        case 2:
            this.appKey = (String)value;
            break;
        case 3:
            this.openId = (Long)value;
            break;
        case 4:
            this.nonce = (String)value;
            break;
        case 5:
            // A null value leaves timestamp null rather than zero, because the field is a boxed
            // Long.
            this.timestamp = (Long)value;
            break;
        case 6:
            this.signature = (String)value;
            break;
        case 7:
            this.deviceId = (String)value;
            break;
        default:
            break;
        }
    }
}
