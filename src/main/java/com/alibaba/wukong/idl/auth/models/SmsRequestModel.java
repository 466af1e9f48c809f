/*
 * SMS request carrying org, domain, app credentials, a mobile number, the verification code and a
 * device id, all strings set by decode from positions 1 to 7. OAuthIService uses this one type as
 * the request for both loginBySms and sendLoginSms.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SmsRequestModel implements IntPayloadDecoder {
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
    /** 手机号
     */
    @FieldIndex(value=5)
    public String mobile;
    /** vcode
     */
    @FieldIndex(value=6)
    public String code;
    /** 设备id
     */
    @FieldIndex(value=7)
    public String deviceId;

    @Override
    public void decode(int position, Object value) {
        // Every case casts to String, so any non-String value throws ClassCastException. A
        // position without a case, such as 8, is ignored.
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
            this.mobile = (String)value;
            break;
        case 6:
            this.code = (String)value;
            break;
        case 7:
            this.deviceId = (String)value;
            break;
        default:
            break;
        }
    }
}
