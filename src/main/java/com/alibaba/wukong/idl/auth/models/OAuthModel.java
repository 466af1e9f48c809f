/*
 * Login result holding access and refresh tokens, an expiry value, a command string, the openId, a
 * temp token and a message. decode maps positions 1 to 7 onto these fields in @FieldIndex order.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class OAuthModel implements IntPayloadDecoder {
    /** AccessToken 票据
     */
    @FieldIndex(value=1)
    public String accessToken;
    /** RefreshToken
     */
    @FieldIndex(value=2)
    public String refreshToken;
    /** accessToken到期时间
     */
    @FieldIndex(value=3)
    public Long expertIn;
    /** 登录的CMD
     */
    @FieldIndex(value=4)
    public String cmd;
    /** 用户的OpenId
     */
    @FieldIndex(value=5)
    public Long openId;
    /** 免密登录TEMP Token
     */
    @FieldIndex(value=6)
    public String tempToken;
    /** 响应信息
     */
    @FieldIndex(value=7)
    public String message;

    @Override
    public void decode(int position, Object value) {
        // A position this class does not list is skipped without error.
        switch (position) {
        case 1:
            this.accessToken = (String)value;
            break;
        case 2:
            this.refreshToken = (String)value;
            break;
        case 3:
            // expertIn is a boxed Long, so the value must arrive as a Long. A null value leaves it
            // null rather than zero.
            this.expertIn = (Long)value;
            break;
        case 4:
            this.cmd = (String)value;
            break;
        case 5:
            this.openId = (Long)value;
            break;
        case 6:
            this.tempToken = (String)value;
            break;
        case 7:
            this.message = (String)value;
            break;
        default:
            break;
        }
    }
}
