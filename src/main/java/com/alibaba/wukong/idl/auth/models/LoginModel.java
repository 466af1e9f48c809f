/*
 * Login request carrying org, domain, app credentials, an openId with its secret, the device id
 * and a register flag. decode assigns each field from the position equal to its @FieldIndex, so
 * the two numberings must stay matched.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LoginModel implements IntPayloadDecoder {
    /** 组织org
     */
    @FieldIndex(value=1)
    public String org;
    /** Domain 域
     */
    @FieldIndex(value=2)
    public String domain;
    /** 业务appKey
     */
    @FieldIndex(value=3)
    public String appKey;
    /** 业务secret
     */
    @FieldIndex(value=4)
    public String appSecret;
    /** Openid 域Domain(AppKey)下的唯一标识
     */
    @FieldIndex(value=5)
    public Long openId;
    /** OpenSecret 域Domain(AppKey)的密钥
     */
    @FieldIndex(value=6)
    public String openSecret;
    /** 设备id
     */
    @FieldIndex(value=7)
    public String deviceId;
    /** 登录时是否带注册
     */
    @FieldIndex(value=8)
    public Boolean withRegister;

    @Override
    public void decode(int position, Object value) {
        // Positions 1 to 8 are handled and others are ignored. Each value is cast to the field's
        // boxed type, so decode(5, 42L) sets openId, while decode(5, 42) throws
        // ClassCastException.
        switch (position) {
        case 1:
            this.org = (String)value;
            break;
        case 2:
            this.domain = (String)value;
            break;
        case 3:
            this.appKey = (String)value;
            break;
        case 4:
            this.appSecret = (String)value;
            break;
        case 5:
            this.openId = (Long)value;
            break;
        case 6:
            this.openSecret = (String)value;
            break;
        case 7:
            this.deviceId = (String)value;
            break;
        case 8:
            this.withRegister = (Boolean)value;
            break;
        default:
            break;
        }
    }
}
