/*
 * Carries the reply to a conference lookup by share info: code and cause, room id, logical room
 * id, title, start time, status and business type, each stored by decode under its @FieldIndex.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 按分享信息查询会议响应
 *
 */
public final class MoziQueryConfInfoByShareInfoResultModel implements IntPayloadDecoder {
    /**
     * 响应码
     */
    @FieldIndex(1)
    public Integer code;
    /**
     * 错误提示
     */
    @FieldIndex(2)
    public String cause;
    /**
     * 会话ID
     */
    @FieldIndex(3)
    public String roomId;
    /**
     * 逻辑房间号
     */
    @FieldIndex(4)
    public String logicalRoomId;
    /**
     * 主题
     */
    @FieldIndex(5)
    public String title;
    /**
     * 开会时间
     */
    @FieldIndex(6)
    public Long startTime;
    /**
     * 会议状态
     */
    @FieldIndex(7)
    public Integer status;
    /**
     * 业务类型
     */
    @FieldIndex(8)
    public String bizType;

    /**
     * Handles indices 1 to 8 with one assignment each; code and status take Integer and startTime
     * takes Long, so mixing up these boxed types fails the cast.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                code = (Integer)value;
                break;
            case 2:
                cause = (String)value;
                break;
            case 3:
                roomId = (String)value;
                break;
            case 4:
                logicalRoomId = (String)value;
                break;
            case 5:
                title = (String)value;
                break;
            case 6:
                // startTime needs a Long; decode(6, 0) with an int literal autoboxes to Integer
                // and throws ClassCastException, while decode(6, 0L) works.
                startTime = (Long)value;
                break;
            case 7:
                status = (Integer)value;
                break;
            case 8:
                bizType = (String)value;
                break;
        }
    }

}
