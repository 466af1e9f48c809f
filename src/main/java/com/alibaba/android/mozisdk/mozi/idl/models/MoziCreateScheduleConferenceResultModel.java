/*
 * Holds the result of creating a scheduled conference, indexed 1 to 6: a status code and cause,
 * the created schedule id, the room code, a URL and a list of phone entries. decode writes the
 * field whose index matches and casts the value to that field's type. Unknown indexes are ignored,
 * and a repeated index overwrites the earlier value.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 预约会议详情
 *
 */
public final class MoziCreateScheduleConferenceResultModel implements IntPayloadDecoder {

    /**
     * 状态码
     */
    @FieldIndex(value=1)
    public Integer code;

    /**
     * 错误原因描述
     */
    @FieldIndex(value=2)
    public String cause;

    /**
     * 创建的预约 ID
     */
    @FieldIndex(value=3)
    public String scheduleConferenceId;

    /**
     * 会议号码
     */
    @FieldIndex(value=4)
    public String roomCode;

    /**
     * 预约会议的跳转链接
     */
    @FieldIndex(value=5)
    public String url;

    /**
     * 电话入会信息
     */
    @FieldIndex(value=6)
    public List<String> phones;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.code = (Integer)value;
                break;
            }
            case 2: {
                this.cause = (String)value;
                break;
            }
            case 3: {
                this.scheduleConferenceId = (String)value;
                break;
            }
            case 4: {
                this.roomCode = (String)value;
                break;
            }
            case 5: {
                this.url = (String)value;
                break;
            }
            case 6: {
                // This cast is unchecked: only the List type is verified, so non-String elements
                // fail later, when they are read as String.
                this.phones = (List<String>)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
