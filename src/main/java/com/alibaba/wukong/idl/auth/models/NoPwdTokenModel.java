/*
 * Holds a temporary token and a kick message. decode sets them for positions 1 and 2 and drops
 * anything else.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Unlike the other models here, this class is not final, so it can be subclassed.
 */
public class NoPwdTokenModel implements IntPayloadDecoder {
    /** 免密登录TEMP Token
     */
    @FieldIndex(value=1)
    public String tempToken;
    /** 免密登录失败原因
     */
    @FieldIndex(value=2)
    public String kickMsg;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            this.tempToken = (String)value;
            break;
        case 2:
            this.kickMsg = (String)value;
            break;
        default:
            break;
        }
    }
}
