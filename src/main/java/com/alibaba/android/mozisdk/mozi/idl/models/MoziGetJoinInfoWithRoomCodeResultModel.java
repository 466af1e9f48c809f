/*
 * Holds a participant list, conference info and a status sequence number at indexes 1 to 3. These
 * have the same types as indexes 3, 4 and 5 of MoziGetJoinInfoResultModel. There is no code or
 * cause, so the model has no status field to check.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 入会校验返回结果
 *
 */
public final class MoziGetJoinInfoWithRoomCodeResultModel implements IntPayloadDecoder {

    /**
     * 直接进入会中的participant列表
     */
    @FieldIndex(value=1)
    public List<MoziConfUserModel> joinList;

    @FieldIndex(value=2)
    public MoziConfInfoModel confInfo;

    /**
     * status版本id
     */
    @FieldIndex(value=3)
    public Long statusSeqNum;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.joinList = (List<MoziConfUserModel>)value;
                break;
            }
            case 2: {
                this.confInfo = (MoziConfInfoModel)value;
                break;
            }
            case 3: {
                this.statusSeqNum = (Long)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
