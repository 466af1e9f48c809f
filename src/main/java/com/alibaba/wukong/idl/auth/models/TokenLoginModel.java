/*
 * Token-login request holding a domain, an appKey, a device id and a secret token, each a String
 * set by decode from positions 1 to 4.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TokenLoginModel implements IntPayloadDecoder {
    /** Domain 域
     */
    @FieldIndex(value=1)
    public String domain;
    /** 业务appKey
     */
    @FieldIndex(value=2)
    public String appKey;
    /** 设备id
     */
    @FieldIndex(value=3)
    public String deviceId;
    /** 免密TempToken
     */
    @FieldIndex(value=4)
    public String secretToken;

    @Override
    public void decode(int position, Object value) {
        // Positions above 4 are ignored.
        switch (position) {
        case 1:
            this.domain = (String)value;
            break;
        case 2:
            this.appKey = (String)value;
            break;
        case 3:
            this.deviceId = (String)value;
            break;
        case 4:
            // Position 4 fills secretToken. Its @FieldIndex must stay 4 so that decode and the
            // annotation agree.
            this.secretToken = (String)value;
            break;
        default:
            break;
        }
    }
}
