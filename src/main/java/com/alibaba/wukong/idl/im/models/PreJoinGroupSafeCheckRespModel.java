package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/** 加群安全检查Resp */
public final class PreJoinGroupSafeCheckRespModel implements IntPayloadDecoder {
    /** 结果码 */
    @FieldIndex(1)
    public String resultCode;
    
    /** 检查结果Token */
    @FieldIndex(2)
    public String token;
    
    /** UI提示文案 */
    @FieldIndex(3)
    public String warningMsgTpl;

    /**
     * Field 1 sets resultCode, field 2 sets token and field 3 sets warningMsgTpl. All other numbers are ignored.
     */
    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                resultCode = (String) fieldValue;
                break;
            case 2:
                token = (String) fieldValue;
                break;
            case 3:
                warningMsgTpl = (String) fieldValue;
                break;
            default:
                break;
        }
    }
}
