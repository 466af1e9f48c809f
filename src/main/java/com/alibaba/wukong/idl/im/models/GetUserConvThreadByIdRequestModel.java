/*
 * Request naming one user conversation thread by conversation id and thread id. decode takes both
 * strings from positions 1 and 2, and silently drops any position it does not know.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 获取用户会话会话主题详细信息
 */
public final class GetUserConvThreadByIdRequestModel implements IntPayloadDecoder{
    /**
     * 会话id
     */
    @FieldIndex(1)
    public String cid;
    /**
     * 会话主题id
     */
    @FieldIndex(2)
    public String convThreadId;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:cid = (String) value;break;
            case 2:convThreadId = (String) value;break;
            default:
        }
    }
}
